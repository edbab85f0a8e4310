package se.ralnora.shadowtree.lanes.stage;

import com.badlogic.gdx.f.a.b.c;
import com.badlogic.gdx.f.a.b.g;
import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class ClockWidget extends g {
	private b_2[] frames;
	private b_2 hand;

	// Turns the hand by the progress and shows the frames of the quarters reached
	public void setProgress(float progress) {
		// progress 0 gives -90, 0.5 gives 90 and 1 gives 270. The tests are strict, so at exactly
		// 0.25 frames[1] stays hidden. frames[3] and frames[4] switch together.
		hand.i(-90f + progress * 360f);

		frames[0].a(progress > 0f);
		frames[1].a(progress > 0.25f);
		frames[2].a(progress > 0.50f);
		frames[3].a(progress > 0.75f);
		frames[4].a(progress > 0.75f);

	}

	public ClockWidget(Color handColor, Color frameColor, TextureRegion handTexture, TextureRegion frameTexture) {

		super();

		a_(false);

		frames = new c[5];

		c frame;

		// All pieces share a(0, 0) and differ only in i(): 270, 0, 90, 180 and 270. frames[0]
		// starts visible, but setProgress(0) hides it.
		frame = new c(frameTexture);
		frame.i(270);
		frame.a(0, 0);
		frame.a(frameColor);
		frame.a(true);
		frames[0] = frame;

		frame = new c(frameTexture);
		frame.i(0);
		frame.a(0, 0);
		frame.a(frameColor);
		frame.a(false);
		frames[1] = frame;

		frame = new c(frameTexture);
		frame.i(90);
		frame.a(0, 0);
		frame.a(frameColor);
		frame.a(false);
		frames[2] = frame;

		frame = new c(frameTexture);
		frame.i(180);
		frame.a(0, 0);
		frame.a(frameColor);
		frame.a(false);
		frames[3] = frame;

		frame = new c(frameTexture);
		frame.i(270);
		frame.a(0, 0);
		frame.a(frameColor);
		frame.a(false);
		frames[4] = frame;

		{
			hand = new c(handTexture);
			hand.i(270);
			hand.a(0, 0);
			hand.a(handColor);
		}

		d(frames[0]);
		d(frames[1]);
		d(frames[2]);
		d(frames[3]);
		d(hand);
		// frames[4] is added after the hand, while the other frames are added before it.
		d(frames[4]);
	}
}
