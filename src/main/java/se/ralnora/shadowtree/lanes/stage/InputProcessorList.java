package se.ralnora.shadowtree.lanes.stage;

import com.badlogic.gdx.j;

import java.util.ArrayList;
import java.util.List;

/**
 * Used to dispatch events to one or multiple InputAdapters. Works similarly to
 * the ActionListener family of classes.
 */
public class InputProcessorList implements j {
	private List<InputListenerAdapter> listeners = new ArrayList<InputListenerAdapter>();

	public void addListener(InputListenerAdapter listener) {
		listeners.add(listener);
	}

	/**
	 * Adapter for the InputProcessor interface. May be extended without
	 * overriding every event handler.
	 */
	public static abstract class InputListenerAdapter implements j {
		@Override
		public boolean a(char character) {
			// These defaults return false, so an unhandled event adds nothing to the OR in
			// InputProcessorList.
			return false;
		}

		@Override
		public boolean a(int keycode) {
			return false;
		}

		@Override
		public boolean a(int screenX, int screenY, int pointer) {
			return false;
		}

		@Override
		public boolean a(int screenX, int screenY) {
			return false;
		}

		@Override
		public boolean a(int screenX, int screenY, int pointer, int button) {
			return false;
		}

		@Override
		public boolean b(int keycode) {
			return false;
		}

		@Override
		public boolean b(int screenX, int screenY, int pointer, int button) {
			return false;
		}

		@Override
		public boolean c(int amount) {
			return false;
		}
	}

	@Override
	public boolean a(char character) {
		boolean ret = false;
		// Every listener gets the event, in list order, even after one returns true. |= does not
		// short-circuit, so the result is true if any listener returned true. size() is read on
		// each pass: a listener added during dispatch is called in the same round, and a removal
		// can skip the next one. The other handlers below follow the same rule.
		for (int i = 0; i < listeners.size(); i++)
			ret |= listeners.get(i).a(character);
		return ret;
	}

	@Override
	public boolean a(int keycode) {
		boolean ret = false;
		for (int i = 0; i < listeners.size(); i++)
			ret |= listeners.get(i).a(keycode);
		return ret;
	}

	@Override
	public boolean a(int screenX, int screenY, int pointer) {
		boolean ret = false;
		for (int i = 0; i < listeners.size(); i++)
			ret |= listeners.get(i).a(screenX, screenY, pointer);
		return ret;
	}

	@Override
	public boolean a(int screenX, int screenY) {
		boolean ret = false;
		for (int i = 0; i < listeners.size(); i++)
			ret |= listeners.get(i).a(screenX, screenY);
		return ret;
	}

	@Override
	public boolean a(int screenX, int screenY, int pointer, int button) {
		boolean ret = false;
		for (int i = 0; i < listeners.size(); i++)
			ret |= listeners.get(i).a(screenX, screenY, pointer, button);
		return ret;
	}

	@Override
	public boolean b(int keycode) {
		boolean ret = false;
		for (int i = 0; i < listeners.size(); i++)
			ret |= listeners.get(i).b(keycode);
		return ret;
	}

	@Override
	public boolean b(int screenX, int screenY, int pointer, int button) {
		boolean ret = false;
		for (int i = 0; i < listeners.size(); i++)
			ret |= listeners.get(i).b(screenX, screenY, pointer, button);
		return ret;
	}

	@Override
	public boolean c(int amount) {
		boolean ret = false;
		for (int i = 0; i < listeners.size(); i++)
			ret |= listeners.get(i).c(amount);
		return ret;
	}
}
