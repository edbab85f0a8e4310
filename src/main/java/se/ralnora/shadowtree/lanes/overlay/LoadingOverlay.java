package se.ralnora.shadowtree.lanes.overlay;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.graphics.Color;
import se.ralnora.shadowtree.lanes.assets.TrafficTextures;
import se.ralnora.shadowtree.lanes.controlled.Strings;
import se.ralnora.shadowtree.lanes.stage.TreeGroup;

public class LoadingOverlay extends TreeGroup {
	private float elapsed = 0;
	private int dotIndex = 0;
	private String[] dots = new String[]{".", "..", "...", "....", "....."};
	
	private final b_2 background;
	private final com.badlogic.gdx.f.a.b.d loadingLabel;
	private final com.badlogic.gdx.f.a.b.d dotsLabel;
	private final b_2 track;
	private final b_2 progressBar;
	
	public LoadingOverlay() {
		a_(false);
		
		background = new com.badlogic.gdx.f.a.b.c(TrafficTextures.getInstance().miniDotB);
		d(background);

		loadingLabel = new com.badlogic.gdx.f.a.b.d(Strings.getText("loading") + " ", TrafficTextures.getInstance().largeLabelStyle);
		d(loadingLabel);

		dotsLabel = new com.badlogic.gdx.f.a.b.d(dots[0], TrafficTextures.getInstance().largeLabelStyle);
		d(dotsLabel);

		track  = new com.badlogic.gdx.f.a.b.c(TrafficTextures.getInstance().miniDotA);
		Color color = TrafficTextures.darkTealTranslucent;
		track.b(color.I, color.J, color.K, 0.3f);
		track.c(450, 50);
		d(track);

		progressBar  = new com.badlogic.gdx.f.a.b.c(TrafficTextures.getInstance().miniDotA);
		progressBar.a(TrafficTextures.teal);
		progressBar.c(12, 50);
		d(progressBar);
	}
	
	@Override
	public void updateTree() {
		super.updateTree();
		// Fields are still null until the constructor assigns them, so any earlier layout call is
		// skipped.
		if (background != null) {
			background.c(k(), l());
			loadingLabel.a((k() - loadingLabel.k()) / 2, l() / 2);
			dotsLabel.a(loadingLabel.i() + loadingLabel.k(), loadingLabel.j());
			track.a((k() - track.k()) / 2, loadingLabel.j() + loadingLabel.l() + 40);
			progressBar.a(track.i(), track.j());
		}
	}
	
	@Override
	public void a(float delta) {
		super.a(delta);
		elapsed += delta;
		// One dot step every 0.2 s over five states gives a 1 s cycle; time past 0.2 is dropped on
		// reset.
		if (elapsed >= 0.2f) {
			elapsed = 0;
			dotIndex = (dotIndex + 1) % dots.length;
			dotsLabel.a(dots[dotIndex]);
		}
	}
	
	public void setProgress(float progress) {
		// Bar is sized as a fraction of the track: 0.5 on the 450 track gives 225. Values outside
		// 0 to 1 are not clamped.
		progressBar.d(track.k() * progress);
	}
}
