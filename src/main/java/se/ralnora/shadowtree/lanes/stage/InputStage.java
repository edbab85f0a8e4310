/*
 * A scene2d Stage that also feeds each input event to an InputProcessorList. Each override lets
 * the stage handle the event first, then passes it to the added processors. Touch and mouse
 * positions are converted to stage coordinates for the processors. The event counts as handled if
 * either side handled it.
 */
package se.ralnora.shadowtree.lanes.stage;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.math.Vector2;

public class InputStage extends Stage {
	/**
	 * Reused for every conversion instead of a new Vector2 per event; it keeps the last converted
	 * point.
	 */
	private final Vector2 touchPoint = new Vector2(0, 0);
	/**
	 * Holds the listeners added through addProcessor; they get events only through the overrides
	 * below.
	 */
	private InputProcessorList processors = new InputProcessorList();

	public void addProcessor(InputProcessorList.InputListenerAdapter processor) {
		processors.addListener(processor);
	}
	
	@Override
	public boolean keyTyped(char character) {
		final boolean stageHandled = super.keyTyped(character);
		// The stage runs first even when a processor then handles the event; the ternary equals
		// processorsHandled || stageHandled.
		return processors.keyTyped(character) ? true : stageHandled;
	}

	@Override
	public boolean keyDown(int keycode) {
		final boolean stageHandled = super.keyDown(keycode);
		return processors.keyDown(keycode) ? true : stageHandled;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		final boolean stageHandled = super.mouseMoved(screenX, screenY);
		// Processors get touchPoint after it has passed through screenToStageCoordinates, truncated to int, rather
		// than the raw screenX and screenY.
		screenToStageCoordinates(touchPoint.set(screenX, screenY));
		return processors.mouseMoved((int) touchPoint.x, (int) touchPoint.y) ? true : stageHandled;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		final boolean stageHandled = super.touchDragged(screenX, screenY, pointer);
		screenToStageCoordinates(touchPoint.set(screenX, screenY));
		// Only the position is converted; pointer passes through unchanged.
		return processors.touchDragged((int) touchPoint.x, (int) touchPoint.y, pointer) ? true : stageHandled;
	}
	
	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		final boolean stageHandled = super.touchDown(screenX, screenY, pointer, button);
		screenToStageCoordinates(touchPoint.set(screenX, screenY));
		// The (int) cast truncates toward zero, so a stage point of (12.7, -0.4) reaches
		// processors as (12, 0).
		return processors.touchDown((int) touchPoint.x, (int) touchPoint.y, pointer, button) ? true : stageHandled;
	}
	
	@Override
	public boolean keyUp(int keycode) {
		final boolean stageHandled = super.keyUp(keycode);
		return processors.keyUp(keycode) ? true : stageHandled;
	}
	
	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		final boolean stageHandled = super.touchUp(screenX, screenY, pointer, button);
		screenToStageCoordinates(touchPoint.set(screenX, screenY));
		return processors.touchUp((int) touchPoint.x, (int) touchPoint.y, pointer, button) ? true : stageHandled;
	}
	
	@Override
	public boolean scrolled(float amountX, float amountY) {
		final boolean stageHandled = super.scrolled(amountX, amountY);
		// Scroll amounts are not positions, so they pass through unconverted.
		return processors.scrolled(amountX, amountY) ? true : stageHandled;
	}
}
