package se.ralnora.shadowtree.lanes.stage;

import com.badlogic.gdx.f.a.h;
import com.badlogic.gdx.math.Vector2;

/**
 * Stage that also forwards each event to processors. An event counts as handled if the stage or
 * any processor returns true.
 */
public class InputStage extends h {
	/**
	 * One vector reused for every pointer event. Its value only holds during the current call.
	 */
	private final Vector2 touchPoint = new Vector2(0, 0);
	private InputProcessorList processors = new InputProcessorList();

	public void addProcessor(InputProcessorList.InputListenerAdapter processor) {
		processors.addListener(processor);
	}
	
	@Override
	public boolean a(char character) {
		// The super call and the processors both always run, so neither hides the event from the
		// other.
		final boolean default_ = super.a(character);
		return processors.a(character) ? true : default_;
	}

	@Override
	public boolean a(int keycode) {
		final boolean default_ = super.a(keycode);
		return processors.a(keycode) ? true : default_;
	}

	@Override
	public boolean a(int screenX, int screenY) {
		final boolean default_ = super.a(screenX, screenY);
		// Processors get touchPoint after it has passed through a(...), truncated to int, rather
		// than the raw screenX and screenY.
		a(touchPoint.a(screenX, screenY));
		return processors.a((int) touchPoint.x, (int) touchPoint.y) ? true : default_;
	}

	@Override
	public boolean a(int screenX, int screenY, int pointer) {
		final boolean default_ = super.a(screenX, screenY, pointer);
		a(touchPoint.a(screenX, screenY));
		return processors.a((int) touchPoint.x, (int) touchPoint.y, pointer) ? true : default_;
	}
	
	@Override
	public boolean a(int screenX, int screenY, int pointer, int button) {
		final boolean default_ = super.a(screenX, screenY, pointer, button);
		a(touchPoint.a(screenX, screenY));
		return processors.a((int) touchPoint.x, (int) touchPoint.y, pointer, button) ? true : default_;
	}
	
	@Override
	public boolean b(int keycode) {
		final boolean default_ = super.b(keycode);
		return processors.b(keycode) ? true : default_;
	}
	
	@Override
	public boolean b(int screenX, int screenY, int pointer, int button) {
		final boolean default_ = super.b(screenX, screenY, pointer, button);
		a(touchPoint.a(screenX, screenY));
		return processors.b((int) touchPoint.x, (int) touchPoint.y, pointer, button) ? true : default_;
	}
	
	@Override
	public boolean c(int amount) {
		final boolean default_ = super.c(amount);
		return processors.c(amount) ? true : default_;
	}
}
