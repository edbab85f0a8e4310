package com.badlogic.gdx.f.a;

import com.badlogic.gdx.math.Vector2;

/**
 * Stand-in for libGDX's InputListener (scene2d): handle() turns an InputEvent into a call of the
 * matching method, with x and y in the listener actor's coordinates. A touchDown that returns true
 * takes the touch focus, so the touchDragged and touchUp of that pointer come back to it. Every
 * method does nothing and returns false until overridden.
 */
public class g implements d {
	private static final Vector2 tmpCoords = new Vector2();

	@Override
	public boolean handle(f event) {
		switch (event.type) {
		case keyDown:
			return keyDown(event, event.keyCode);
		case keyUp:
			return keyUp(event, event.keyCode);
		case keyTyped:
			return keyTyped(event, event.character);
		default:
			break;
		}
		Vector2 coords = tmpCoords;
		coords.x = event.stageX;
		coords.y = event.stageY;
		event.listenerActor.stageToLocalCoordinates(coords);
		float x = coords.x, y = coords.y;
		switch (event.type) {
		case touchDown:
			boolean handled = a(event, x, y, event.pointer, event.button);
			if (handled && event.stage != null)
				event.stage.addTouchFocus(this, event.listenerActor, event.target, event.pointer, event.button);
			return handled;
		case touchUp:
			b(event, x, y, event.pointer, event.button);
			return true;
		case touchDragged:
			a(event, x, y, event.pointer);
			return true;
		case mouseMoved:
			return a(event, x, y);
		case scrolled:
			return scrolled(event, x, y, event.scrollAmount);
		case enter:
			a(event, x, y, event.pointer, event.relatedActor);
			return false;
		case exit:
			b(event, x, y, event.pointer, event.relatedActor);
			return false;
		default:
			return false;
		}
	}

	/** touchDown: true takes the touch focus for this pointer. */
	public boolean a(f event, float x, float y, int pointer, int button) {
		return false;
	}

	/** touchUp */
	public void b(f event, float x, float y, int pointer, int button) {
	}

	/** touchDragged */
	public void a(f event, float x, float y, int pointer) {
	}

	/** mouseMoved */
	public boolean a(f event, float x, float y) {
		return false;
	}

	/** enter: the pointer came over the actor (fromActor is where it was). */
	public void a(f event, float x, float y, int pointer, b_2 fromActor) {
	}

	/** exit: the pointer left the actor (toActor is where it went). */
	public void b(f event, float x, float y, int pointer, b_2 toActor) {
	}

	public boolean scrolled(f event, float x, float y, int amount) {
		return false;
	}

	public boolean keyDown(f event, int keycode) {
		return false;
	}

	public boolean keyUp(f event, int keycode) {
		return false;
	}

	public boolean keyTyped(f event, char character) {
		return false;
	}
}
