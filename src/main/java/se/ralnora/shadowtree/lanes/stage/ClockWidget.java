/*
 * Shows progress as a clock: a hand turning over five frame pieces, each the same frame texture at
 * a different rotation. The constructor builds the pieces and stacks them. setProgress, driven by
 * the caller, turns the hand and reveals pieces as each quarter passes.
 */
package se.ralnora.shadowtree.lanes.stage;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class ClockWidget extends Table {
	private Actor[] frames;
	private Actor hand;

	// Turns the hand by the progress and shows the frames of the quarters reached
	public void setProgress(float progress) {
		// At progress 0 the hand sits at -90 degrees, and each full unit adds 360, so 0.25 gives 0
		// and 0.5 gives 90.
		hand.setRotation(-90f + progress * 360f);

		frames[0].setVisible(progress > 0f);
		frames[1].setVisible(progress > 0.25f);
		frames[2].setVisible(progress > 0.50f);
		frames[3].setVisible(progress > 0.75f);
		// Same threshold as frames[3]; since frames[4] is added after the hand, it is drawn over
		// the hand once shown.
		frames[4].setVisible(progress > 0.75f);

	}

	public ClockWidget(Color handColor, Color frameColor, TextureRegion handTexture, TextureRegion frameTexture) {

		super();

		// The group's own transform is not applied when drawing its children.
		setTransform(false);

		frames = new Image[5];

		Image frame;

		// All pieces share setPosition(0, 0) and differ only in setRotation(): 270, 0, 90, 180 and 270. frames[0]
		// starts visible, but setProgress(0) hides it.
		frame = new Image(frameTexture);
		frame.setRotation(270);
		frame.setPosition(0, 0);
		frame.setColor(frameColor);
		frame.setVisible(true);
		frames[0] = frame;

		frame = new Image(frameTexture);
		frame.setRotation(0);
		frame.setPosition(0, 0);
		frame.setColor(frameColor);
		frame.setVisible(false);
		frames[1] = frame;

		frame = new Image(frameTexture);
		frame.setRotation(90);
		frame.setPosition(0, 0);
		frame.setColor(frameColor);
		frame.setVisible(false);
		frames[2] = frame;

		frame = new Image(frameTexture);
		frame.setRotation(180);
		frame.setPosition(0, 0);
		frame.setColor(frameColor);
		frame.setVisible(false);
		frames[3] = frame;

		frame = new Image(frameTexture);
		frame.setRotation(270);
		frame.setPosition(0, 0);
		frame.setColor(frameColor);
		frame.setVisible(false);
		frames[4] = frame;

		{
			hand = new Image(handTexture);
			hand.setRotation(270);
			hand.setPosition(0, 0);
			hand.setColor(handColor);
		}

		addActor(frames[0]);
		addActor(frames[1]);
		addActor(frames[2]);
		addActor(frames[3]);
		// Draw order follows add order: frames 0 to 3, then the hand, then frames[4] on top.
		addActor(hand);
		addActor(frames[4]);
	}
}
