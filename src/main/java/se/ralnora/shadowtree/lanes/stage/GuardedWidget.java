package se.ralnora.shadowtree.lanes.stage;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.f.a.c.c;
import com.badlogic.gdx.f.a.f;
import se.ralnora.shadowtree.lanes.controlled.sound.Game;

/**
 * A widget that can be held in its pressed state; while held, leaving it does
 * not release it.
 */
public abstract class GuardedWidget extends TreeGroup {
	/**
	 * True while setActive(true) holds the widget. It blocks onReleased from the listener but not
	 * onPressed.
	 */
	private boolean disabled = false;

	public GuardedWidget() {
		super();

		a(new c() {
			private boolean pressed = false;

			@Override
			public boolean a(f event, float x, float y, int pointer, int button) {
				pressed = true;
				return true;
			}

			@Override
			public void b(f event, float x, float y, int pointer, int button) {
				Game.getInstance().playGroup(Game.getInstance().click, 1f);
				pressed = false;
			}

			@Override
			public void b(f event, float x, float y, int pointer, b_2 toActor) {
				if (!disabled)
					onReleased();
			}

			@Override
			public void a(f event, float x, float y, int pointer, b_2 fromActor) {
				if (pressed)
					onPressed();
			}
		});
	}

	protected abstract void onPressed();

	protected abstract void onReleased();

	/**
	 * true forces onPressed and holds the widget. false clears the hold and calls onReleased
	 * directly.
	 */
	public void setActive(boolean state) {
		disabled = state;
		if (state)
			onPressed();
		else
			onReleased();
	}
}
