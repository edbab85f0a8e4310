/*
 * Base for pressable tree groups that react through onPressed and onReleased. A click listener
 * tracks a touch in progress, plays the click sound on every touch up, and calls onPressed when
 * the pointer enters while pressed. It calls onReleased on exit unless disabled is set. setActive
 * sets that flag and fires the matching callback directly.
 */
package se.ralnora.shadowtree.lanes.stage;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import se.ralnora.shadowtree.lanes.controlled.sound.Game;

/**
 * A widget that can be held in its pressed state; while held, leaving it does
 * not release it.
 */
public abstract class GuardedWidget extends TreeGroup {
	private boolean disabled = false;

	public GuardedWidget() {
		super();

		addListener(new ClickListener() {
			private boolean pressed = false;

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				pressed = true;
				// Returning true makes this listener receive the touchUp of the same touch, which
				// clears pressed.
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				Game.getInstance().playGroup(Game.getInstance().click, 1f);
				pressed = false;
			}

			@Override
			public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
				if (!disabled)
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

	public void setActive(boolean state) {
		// While true, exit skips onReleased, so the pressed look set just below stays until
		// setActive(false).
		disabled = state;
		if (state)
			onPressed();
		else
			onReleased();
	}
}
