/*
 * Fans each libGDX input event out to a list of listeners in the order they were added. Every
 * listener is called, even after one returns true, and the results are ORed, so the list reports
 * an event handled when any listener handled it. Listeners extend the nested adapter, whose
 * methods all return false, and override only the events they need.
 */
package se.ralnora.shadowtree.lanes.stage;

import com.badlogic.gdx.InputProcessor;

import java.util.ArrayList;
import java.util.List;

/**
 * Used to dispatch events to one or multiple InputAdapters. Works similarly to
 * the ActionListener family of classes.
 */
public class InputProcessorList implements InputProcessor {
	/**
	 * Nothing in the class removes entries.
	 */
	private List<InputListenerAdapter> listeners = new ArrayList<InputListenerAdapter>();

	public void addListener(InputListenerAdapter listener) {
		// Adding the same listener twice makes it receive every event twice.
		listeners.add(listener);
	}

	/**
	 * Adapter for the InputProcessor interface. May be extended without
	 * overriding every event handler.
	 */
	public static abstract class InputListenerAdapter implements InputProcessor {
		@Override
		public boolean keyTyped(char character) {
			// false means not handled, so an adapter method that is not overridden never changes
			// the combined result.
			return false;
		}

		@Override
		public boolean keyDown(int keycode) {
			return false;
		}

		@Override
		public boolean touchDragged(int screenX, int screenY, int pointer) {
			return false;
		}

		@Override
		public boolean mouseMoved(int screenX, int screenY) {
			return false;
		}

		@Override
		public boolean touchDown(int screenX, int screenY, int pointer, int button) {
			return false;
		}

		@Override
		public boolean keyUp(int keycode) {
			return false;
		}

		@Override
		public boolean touchUp(int screenX, int screenY, int pointer, int button) {
			return false;
		}

		@Override
		public boolean scrolled(float amountX, float amountY) {
			return false;
		}
	}

	@Override
	public boolean keyTyped(char character) {
		boolean ret = false;
		// size() is read on each pass, so a listener added during dispatch is also called in the
		// same pass.
		for (int i = 0; i < listeners.size(); i++)
			ret |= listeners.get(i).keyTyped(character);
		return ret;
	}

	@Override
	public boolean keyDown(int keycode) {
		boolean ret = false;
		for (int i = 0; i < listeners.size(); i++)
			ret |= listeners.get(i).keyDown(keycode);
		return ret;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		boolean ret = false;
		for (int i = 0; i < listeners.size(); i++)
			ret |= listeners.get(i).touchDragged(screenX, screenY, pointer);
		return ret;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		boolean ret = false;
		for (int i = 0; i < listeners.size(); i++)
			ret |= listeners.get(i).mouseMoved(screenX, screenY);
		return ret;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		boolean ret = false;
		for (int i = 0; i < listeners.size(); i++)
			ret |= listeners.get(i).touchDown(screenX, screenY, pointer, button);
		// The coordinates are passed on as given; InputStage converts them to stage coordinates
		// first.
		return ret;
	}

	@Override
	public boolean keyUp(int keycode) {
		boolean ret = false;
		for (int i = 0; i < listeners.size(); i++)
			ret |= listeners.get(i).keyUp(keycode);
		return ret;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		boolean ret = false;
		for (int i = 0; i < listeners.size(); i++)
			ret |= listeners.get(i).touchUp(screenX, screenY, pointer, button);
		return ret;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		boolean ret = false;
		for (int i = 0; i < listeners.size(); i++)
			ret |= listeners.get(i).scrolled(amountX, amountY);
		return ret;
	}
}
