package se.ralnora.shadowtree.lanes.stage;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import se.ralnora.shadowtree.lanes.controlled.sound.Game;

/**
 * A pressable widget built on the tree group.
 */
public abstract class ScreenWidget extends TreeGroup {
	public ScreenWidget() {
		super();

		// TODO: this is very repetitive
		addListener(new ClickListener() {
			// Set by touchDown and cleared by touchUp. onPressed fires only from enter while this
			// is set. onReleased fires on every exit.
			private boolean pressed = false;

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				pressed = true;
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// The click sound plays on every release, whether or not onPressed fired.
				Game.getInstance().playGroup(Game.getInstance().click, 1f);
				pressed = false;
			}

			@Override
			public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
				onReleased();
			}

			@Override
			public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
				if (pressed)
					onPressed();
			}
		});
	}

	protected abstract void onPressed();

	protected abstract void onReleased();
}
