package se.ralnora.shadowtree.lanes.stage;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.f.a.c.c;
import com.badlogic.gdx.f.a.f;
import se.ralnora.shadowtree.lanes.controlled.sound.Game;

/**
 * A pressable widget built on the tree group.
 */
public abstract class ScreenWidget extends TreeGroup {
	public ScreenWidget() {
		super();

		// TODO: this is very repetitive
		a(new c() {
			// Set by the a(...) with button and cleared by the b(...) with button. onPressed fires
			// only from the fromActor overload while this is set. onReleased fires on every
			// toActor call.
			private boolean pressed = false;

			@Override
			public boolean a(f event, float x, float y, int pointer, int button) {
				pressed = true;
				return true;
			}

			@Override
			public void b(f event, float x, float y, int pointer, int button) {
				// The click sound plays on every release, whether or not onPressed fired.
				Game.getInstance().playGroup(Game.getInstance().click, 1f);
				pressed = false;
			}

			@Override
			public void b(f event, float x, float y, int pointer, b_2 toActor) {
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
}
