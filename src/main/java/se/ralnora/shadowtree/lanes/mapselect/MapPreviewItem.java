package se.ralnora.shadowtree.lanes.mapselect;

import com.badlogic.gdx.f.a.b.c;
import com.badlogic.gdx.f.a.b.d;
import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.a;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import se.ralnora.shadowtree.lanes.GameSettings;
import se.ralnora.shadowtree.lanes.assets.TrafficTextures;
import se.ralnora.shadowtree.lanes.stage.ScreenWidget;

public class MapPreviewItem extends ScreenWidget
{

	protected final b_2 background, frame;
	protected final d label;
	private float alpha = 1;
	private TextureRegion preview;
	/**
	 * Lowered to 0.8 while pressed, which dims only the preview image.
	 */
	private float highlight = 1;

	public MapPreviewItem(final String title)
	{
		a_(false);

		this.background = new c(TrafficTextures.getInstance().miniDotA);
		this.background.a(TrafficTextures.tealTranslucent);
		d(this.background);

		this.label = new d(title, TrafficTextures.getInstance().mediumLabelStyle);
		d(this.label);

		this.frame = new c(TrafficTextures.getInstance().miniDotA);
		this.frame.a(TrafficTextures.tealTranslucent);
		d(this.frame);
	}

	private void tint(final Color tint)
	{
		this.background.a(tint);
		this.frame.a(tint);
	}

	@Override
	public void updateTree()
	{
		// 34 is the header strip. The frame is inset 4 on every side. A 200x234 item from
		// MapSetPanel gives a frame of 192 by 234 - 34 - 8 = 192.
		this.background.c(k(), 34);
		this.label.a((this.background.k() - this.label.k()) / 2, (this.background.l() - this.label.l()) / 2);
		this.frame.c(k() - 8, l() - this.background.l() - 4 - 4);
		this.frame.a(4, this.background.j() + this.background.l() + 4);
	}

	@Override
	protected void onPressed()
	{
		this.highlight = 0.8f;
		tint(TrafficTextures.teal);
	}

	@Override
	protected void onReleased()
	{
		this.highlight = 1;
		tint(TrafficTextures.tealTranslucent);
	}

	@Override
	public void a(final a batch, final float parentAlpha)
	{
		super.a(batch, this.alpha);

		if (this.preview != null)
		{
			// Multiplies the fade by the press highlight.
			batch.a(1, 1, 1, this.alpha * this.highlight);
			// The preview is drawn at frame size, so a 170x170 region is scaled to the frame. The
			// last argument is 0 while a session is active, otherwise 90.
			batch.a(this.preview,
				i() + 4 + this.background.i(), j() + 4 + this.background.j() + background.l(),
				this.frame.k() / 2, this.frame.l() / 2,
				this.frame.k(), this.frame.l(),
				1f, 1f, GameSettings.getInstance().isSessionActive() ? 0 : 90);
		}

		// The four bars, each 4 thick, fill the 4-unit gaps left around the frame by updateTree.
		final Color barColor = TrafficTextures.darkTealTranslucent;
		batch.a(barColor.I, barColor.J, barColor.K, this.alpha);

		// Top bar
		batch.a(TrafficTextures.getInstance().miniDotA,
			this.i() + this.background.i(), this.j() + this.background.j() + this.background.l(),
			this.k(), 4);

		// Bottom bar
		batch.a(TrafficTextures.getInstance().miniDotA,
			this.i() + this.background.i(), this.j() + this.l() - 4,
			this.k(), 4);

		// Left bar
		batch.a(TrafficTextures.getInstance().miniDotA,
			this.i() + this.frame.i() - 4, this.j() + this.frame.j(),
			4, this.frame.l());

		// Right bar
		batch.a(TrafficTextures.getInstance().miniDotA,
			this.i() + this.frame.i() + this.frame.k(), this.j() + this.frame.j(),
			4, this.frame.l());
	}

	public void setPreview(final TextureRegion preview)
	{
		this.preview = preview;
	}

	public void setAlpha(final float alpha)
	{
		this.alpha = alpha;
	}

}
