package com.badlogic.gdx.f.a;

import java.util.ArrayList;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.a_2;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Scaling;

/**
 * Stand-in for libGDX's Stage (scene2d): a root group drawn with its own batch through the
 * viewport's camera, and the InputProcessor that turns screen input into InputEvents. A touch
 * goes down on the actor hit (or the root) and bubbles through its ancestors' listeners; each
 * listener whose touchDown returns true holds the touch focus, so the drags and the touch-up of
 * that pointer go to it. Each act fires enter and exit for the pointers that are down (and for a
 * pointer just lifted) as the actor under them changes. Keys and scrolls go to the root.
 */
public class h implements com.badlogic.gdx.j {
	private static final int POINTERS = 20;

	private final com.badlogic.gdx.utils.c.b viewport;
	private final com.badlogic.gdx.graphics.g2d.a batch;
	private final e root;
	private final Vector2 tempCoords = new Vector2();
	private final b_2[] pointerOverActors = new b_2[POINTERS];
	private final boolean[] pointerTouched = new boolean[POINTERS];
	private final int[] pointerScreenX = new int[POINTERS];
	private final int[] pointerScreenY = new int[POINTERS];
	private final ArrayList<TouchFocus> touchFocuses = new ArrayList<TouchFocus>();

	/** One listener holding the touch of one pointer. */
	private static final class TouchFocus {
		g listener;
		b_2 listenerActor, target;
		int pointer, button;
	}

	/** A stage the size of the screen (stretch viewport) with its own batch. */
	public h() {
		viewport = new com.badlogic.gdx.utils.c.a(Scaling.stretch, Gdx.b.b(), Gdx.b.c(), new com.badlogic.gdx.graphics.j());
		batch = new SpriteBatch();
		root = new e();
		root.setStageRef(this);
		viewport.a(Gdx.b.b(), Gdx.b.c(), true);
	}

	// ---- act and draw ----

	/** draw: the root group between batch begin and end, through the camera. */
	public void a() {
		a_2 camera = viewport.a();
		camera.a();
		if (!root.visible)
			return;
		batch.setProjectionMatrix(camera.f);
		batch.begin();
		root.a(batch, 1);
		batch.end();
	}

	/** act: fires enter/exit for the pointers, then acts the root. */
	public void a(float delta) {
		for (int pointer = 0; pointer < POINTERS; pointer++) {
			b_2 overLast = pointerOverActors[pointer];
			if (!pointerTouched[pointer]) {
				if (overLast != null) {
					pointerOverActors[pointer] = null;
					screenToStage(pointerScreenX[pointer], pointerScreenY[pointer]);
					f event = newEvent(f.Type.exit, pointer, 0);
					event.relatedActor = overLast;
					overLast.fire(event);
				}
				continue;
			}
			pointerOverActors[pointer] = fireEnterAndExit(overLast, pointerScreenX[pointer], pointerScreenY[pointer], pointer);
		}
		root.a(delta);
	}

	private b_2 fireEnterAndExit(b_2 overLast, int screenX, int screenY, int pointer) {
		screenToStage(screenX, screenY);
		b_2 over = hit(tempCoords.x, tempCoords.y, true);
		if (over == overLast)
			return overLast;
		if (overLast != null) {
			f event = newEvent(f.Type.exit, pointer, 0);
			event.relatedActor = over;
			overLast.fire(event);
		}
		if (over != null) {
			f event = newEvent(f.Type.enter, pointer, 0);
			event.relatedActor = overLast;
			over.fire(event);
		}
		return over;
	}

	// ---- actors and listeners ----

	/** addActor */
	public void b(b_2 actor) {
		root.b(actor);
	}

	/** addListener (on the root) */
	public boolean a(d listener) {
		return root.a(listener);
	}

	public e getRoot() {
		return root;
	}

	/** getViewport */
	public com.badlogic.gdx.utils.c.b f() {
		return viewport;
	}

	/** The deepest touchable, visible actor at (stageX, stageY), or null. */
	public b_2 hit(float stageX, float stageY, boolean touchable) {
		Vector2 v = new Vector2();
		v.x = stageX;
		v.y = stageY;
		root.parentToLocalCoordinates(v);
		return root.hit(v.x, v.y, touchable);
	}

	/** screenToStageCoordinates: through the viewport; returns the given vector. */
	public Vector2 a(Vector2 screenCoords) {
		return viewport.a(screenCoords);
	}

	private void screenToStage(int screenX, int screenY) {
		tempCoords.x = screenX;
		tempCoords.y = screenY;
		a(tempCoords);
	}

	/** Whether the screen point lies in the viewport's screen bounds. */
	private boolean isInsideViewport(int screenX, int screenY) {
		int x0 = viewport.d(), x1 = x0 + viewport.f();
		int y0 = viewport.e(), y1 = y0 + viewport.g();
		int glY = Gdx.b.c() - 1 - screenY;
		return screenX >= x0 && screenX < x1 && glY >= y0 && glY < y1;
	}

	private f newEvent(f.Type type, int pointer, int button) {
		f event = new f();
		event.stage = this;
		event.type = type;
		event.stageX = tempCoords.x;
		event.stageY = tempCoords.y;
		event.pointer = pointer;
		event.button = button;
		return event;
	}

	// ---- input (InputProcessor) ----

	/** touchDown */
	@Override
	public boolean a(int screenX, int screenY, int pointer, int button) {
				if (!isInsideViewport(screenX, screenY))
			return false;
		if (pointer >= 0 && pointer < POINTERS) {
			pointerTouched[pointer] = true;
			pointerScreenX[pointer] = screenX;
			pointerScreenY[pointer] = screenY;
		}
		screenToStage(screenX, screenY);
		f event = newEvent(f.Type.touchDown, pointer, button);
		b_2 target = hit(tempCoords.x, tempCoords.y, true);
		if (target == null) {
			if (root.touchability != 0)
				return false;
			target = root;
		}
		target.fire(event);
		return event.handled;
	}

	/** touchDragged: to the listeners holding this pointer's touch focus. */
	@Override
	public boolean a(int screenX, int screenY, int pointer) {
		if (pointer >= 0 && pointer < POINTERS) {
			pointerScreenX[pointer] = screenX;
			pointerScreenY[pointer] = screenY;
		}
		if (touchFocuses.isEmpty())
			return false;
		screenToStage(screenX, screenY);
		f event = newEvent(f.Type.touchDragged, pointer, 0);
		for (TouchFocus focus : touchFocuses.toArray(new TouchFocus[0])) {
			if (focus.pointer != pointer || !touchFocuses.contains(focus))
				continue;
			event.target = focus.target;
			event.listenerActor = focus.listenerActor;
			if (focus.listener.handle(event))
				event.handled = true;
		}
		return event.handled;
	}

	/** touchUp: to the listeners holding this pointer's touch focus, which then lose it. */
	@Override
	public boolean b(int screenX, int screenY, int pointer, int button) {
		if (pointer >= 0 && pointer < POINTERS) {
			pointerTouched[pointer] = false;
			pointerScreenX[pointer] = screenX;
			pointerScreenY[pointer] = screenY;
		}
		if (touchFocuses.isEmpty())
			return false;
		screenToStage(screenX, screenY);
		f event = newEvent(f.Type.touchUp, pointer, button);
		for (TouchFocus focus : touchFocuses.toArray(new TouchFocus[0])) {
			if (focus.pointer != pointer || focus.button != button)
				continue;
			if (!touchFocuses.remove(focus))
				continue;
			event.target = focus.target;
			event.listenerActor = focus.listenerActor;
			if (focus.listener.handle(event))
				event.handled = true;
		}
		return event.handled;
	}

	/** mouseMoved */
	@Override
	public boolean a(int screenX, int screenY) {
		if (!isInsideViewport(screenX, screenY))
			return false;
		screenToStage(screenX, screenY);
		f event = newEvent(f.Type.mouseMoved, -1, 0);
		b_2 target = hit(tempCoords.x, tempCoords.y, true);
		if (target == null)
			target = root;
		target.fire(event);
		return event.handled;
	}

	/** scrolled: to the root. */
	@Override
	public boolean c(int amount) {
		f event = newEvent(f.Type.scrolled, -1, 0);
		event.scrollAmount = amount;
		root.fire(event);
		return event.handled;
	}

	/** keyDown: to the root. */
	@Override
	public boolean a(int keyCode) {
		f event = newEvent(f.Type.keyDown, -1, 0);
		event.keyCode = keyCode;
		root.fire(event);
		return event.handled;
	}

	/** keyUp: to the root. */
	@Override
	public boolean b(int keyCode) {
		f event = newEvent(f.Type.keyUp, -1, 0);
		event.keyCode = keyCode;
		root.fire(event);
		return event.handled;
	}

	/** keyTyped: to the root. */
	@Override
	public boolean a(char character) {
		f event = newEvent(f.Type.keyTyped, -1, 0);
		event.character = character;
		root.fire(event);
		return event.handled;
	}

	// ---- touch focus ----

	/** Gives the listener the touch focus of the pointer (its drags and touch-up). */
	public void addTouchFocus(g listener, b_2 listenerActor, b_2 target, int pointer, int button) {
		TouchFocus focus = new TouchFocus();
		focus.listener = listener;
		focus.listenerActor = listenerActor;
		focus.target = target;
		focus.pointer = pointer;
		focus.button = button;
		touchFocuses.add(focus);
	}

	/**
	 * Takes the touch focus from every listener except the given one; each gets a touch-up at
	 * (Integer.MIN_VALUE, Integer.MIN_VALUE), which no actor contains.
	 */
	public void cancelTouchFocusExcept(g exceptListener, b_2 exceptActor) {
		f event = newEvent(f.Type.touchUp, 0, 0);
		event.stageX = Integer.MIN_VALUE;
		event.stageY = Integer.MIN_VALUE;
		for (TouchFocus focus : touchFocuses.toArray(new TouchFocus[0])) {
			if (focus.listener == exceptListener && focus.listenerActor == exceptActor)
				continue;
			if (!touchFocuses.remove(focus))
				continue;
			event.target = focus.target;
			event.listenerActor = focus.listenerActor;
			event.pointer = focus.pointer;
			event.button = focus.button;
			focus.listener.handle(event);
		}
	}

	/** An actor left the stage: the listeners on it lose their touch focus (with a cancelled touch-up). */
	void actorRemoved(b_2 actor) {
		f event = newEvent(f.Type.touchUp, 0, 0);
		event.stageX = Integer.MIN_VALUE;
		event.stageY = Integer.MIN_VALUE;
		for (TouchFocus focus : touchFocuses.toArray(new TouchFocus[0])) {
			if (focus.listenerActor != actor)
				continue;
			if (!touchFocuses.remove(focus))
				continue;
			event.target = focus.target;
			event.listenerActor = focus.listenerActor;
			event.pointer = focus.pointer;
			event.button = focus.button;
			focus.listener.handle(event);
		}
	}

	// ---- dispose ----

	/** dispose: clears the stage and frees its batch. */
	public void c() {
		touchFocuses.clear();
		root.d();
		batch.dispose();
	}
}
