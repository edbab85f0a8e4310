package se.ralnora.shadowtree.lanes.stage;

import com.badlogic.gdx.f.a.b.c;
import com.badlogic.gdx.f.a.b.d;
import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import se.ralnora.shadowtree.lanes.assets.TrafficTextures;

public class StatusBar extends ScreenWidget {
	private final c iconImage;
	private final d titleLabel;
	private final b_2 leftBar;
	private final b_2 middleBar;
	private final b_2 rightBar;

	public StatusBar(TextureRegion background, String title) {
		iconImage = new c(background);

		titleLabel = new d(title, TrafficTextures.getInstance().mediumLabelStyle);

		a_(false);

		leftBar = new c(TrafficTextures.getInstance().miniDotA);
		leftBar.a(TrafficTextures.tealTranslucent);
		d(leftBar);

		d(iconImage);

		middleBar = new c(TrafficTextures.getInstance().miniDotA);
		middleBar.a(TrafficTextures.darkTealTranslucent);
		d(middleBar);

		rightBar = new c(TrafficTextures.getInstance().miniDotA);
		rightBar.a(TrafficTextures.tealTranslucent);
		d(rightBar);

		d(titleLabel);

		// The updateTree override uses all five final fields, so it may only run after they are
		// assigned.
		updateTree();
	}

	// TODO: macro

	private void tintBars(Color color) {
		leftBar.a(color);
		rightBar.a(color);
	}

	@Override
	public void updateTree() {
		leftBar.c(80f, l());
		iconImage.a((80f - iconImage.k()) / 2, (l() - iconImage.l()) / 2);

		middleBar.c(4f, l());
		middleBar.a(80f, 0f);

		// The first argument is k() minus the 80 and 4 given to leftBar and middleBar. With k() =
		// 400, rightBar gets 316.
		rightBar.c(k() - 80f - 4f, l());
		rightBar.a(k() - rightBar.k(), 0f);

		// Reads rightBar.i() after rightBar is placed, so this line must stay after the one above.
		titleLabel.a(rightBar.i() + 20f, (l() - titleLabel.l()) / 2);
	}

	@Override
	protected void onPressed() {
		// Only the left and right bars change. The middle bar keeps its darker tint.
		tintBars(TrafficTextures.teal);
	}

	@Override
	protected void onReleased() {
		tintBars(TrafficTextures.tealTranslucent);
	}
}
