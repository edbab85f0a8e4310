package se.ralnora.shadowtree.lanes.overlay;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.graphics.Color;
import se.ralnora.shadowtree.lanes.assets.TrafficTextures;
import se.ralnora.shadowtree.lanes.stage.ScreenWidget;

public class InfoBanner extends ScreenWidget {
	private final b_2 topBar;
	private final b_2 body;
	private final com.badlogic.gdx.f.a.b.d label;
	
	public InfoBanner() {
		a_(false);

		topBar = new com.badlogic.gdx.f.a.b.c(TrafficTextures.getInstance().miniDotA);
		topBar.a(TrafficTextures.darkTealTranslucent);
		d(topBar);

		body = new com.badlogic.gdx.f.a.b.c(TrafficTextures.getInstance().miniDotA);
		body.a(TrafficTextures.tealTranslucent);
		d(body);

		label = new com.badlogic.gdx.f.a.b.d("", TrafficTextures.getInstance().mediumLabelStyle);
		// centered
		label.c(1);
		d(label);

		updateTree();
	}

	private void tintBody(Color color) {
		body.a(color);
	}

	@Override
	public void updateTree() {
		// Top bar is fixed at 4 and the body takes the rest, so l() of 60 leaves 56. The label
		// covers only the body, so its centring ignores the bar.
		topBar.c(k(), 4);
		body.a(0, topBar.l());
		body.c(k(), l() - topBar.l());
		label.a(body.i(), body.j());
		label.c(body.k(), body.l());
	}

	@Override
	protected void onPressed() {
		// Pressing shows the opaque teal; releasing restores the translucent tint.
		tintBody(TrafficTextures.teal);
	}

	@Override
	protected void onReleased() {
		tintBody(TrafficTextures.tealTranslucent);
	}

	public void setText(String text) {
		label.a(text);
		updateTree();
	}
}
