/*
 * A pressable tile made of a 34-high translucent teal strip holding a centered title, a frame area
 * above it, and an optional preview region drawn into that frame with four dark-teal bars around
 * it. updateTree must run before draw, because draw places the preview and bars from the
 * background and frame bounds. Pressing tints the strip and frame solid teal and dims the preview;
 * releasing restores both. setAlpha controls the fade of the whole tile.
 */
package se.ralnora.shadowtree.lanes.mapselect;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import se.ralnora.shadowtree.lanes.GameSettings;
import se.ralnora.shadowtree.lanes.assets.TrafficTextures;
import se.ralnora.shadowtree.lanes.stage.ScreenWidget;

public class MapPreviewItem extends ScreenWidget
{

	protected final Actor background, frame;
	protected final Label label;
	/**
	 * draw uses this value in place of parentAlpha for the children, the preview and the bars.
	 */
	private float alpha = 1;
	private TextureRegion preview;
	/**
	 * Multiplies only the preview's alpha: 0.8 while pressed, 1 otherwise.
	 */
	private float highlight = 1;

	public MapPreviewItem(final String title)
	{
		// Without transform the children draw offset by the group's position, which is why draw
		// adds getX and getY to every region it draws itself.
		setTransform(false);

		this.background = new Image(TrafficTextures.getInstance().miniDotA);
		this.background.setColor(TrafficTextures.tealTranslucent);
		addActor(this.background);

		this.label = new Label(title, TrafficTextures.getInstance().mediumLabelStyle);
		addActor(this.label);

		this.frame = new Image(TrafficTextures.getInstance().miniDotA);
		this.frame.setColor(TrafficTextures.tealTranslucent);
		addActor(this.frame);
	}

	private void tint(final Color tint)
	{
		this.background.setColor(tint);
		this.frame.setColor(tint);
	}

	@Override
	public void updateTree()
	{
		this.background.setSize(getWidth(), 34);
		// Uses the label's current size, so the title is centered in the strip both across and up.
		this.label.setPosition((this.background.getWidth() - this.label.getWidth()) / 2, (this.background.getHeight() - this.label.getHeight()) / 2);
		// For a 200x234 item the frame is 192 wide and 234 - 34 - 8 = 192 tall, placed at (4, 38),
		// which gives a square area for the preview.
		this.frame.setSize(getWidth() - 8, getHeight() - this.background.getHeight() - 4 - 4);
		this.frame.setPosition(4, this.background.getY() + this.background.getHeight() + 4);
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
	public void draw(final Batch batch, final float parentAlpha)
	{
		// Passing this.alpha rather than parentAlpha makes the children follow setAlpha alone.
		super.draw(batch, this.alpha);

		if (this.preview != null)
		{
			// At full item alpha while pressed, the preview is drawn at 0.8 alpha.
			batch.setColor(1, 1, 1, this.alpha * this.highlight);
			// The preview is drawn at frame size, so a 170x170 region is scaled to the frame. The
			// last argument is 0 in portrait, otherwise 90.
			batch.draw(this.preview,
				getX() + 4 + this.background.getX(), getY() + 4 + this.background.getY() + background.getHeight(),
				this.frame.getWidth() / 2, this.frame.getHeight() / 2,
				this.frame.getWidth(), this.frame.getHeight(),
				1f, 1f, GameSettings.getInstance().isPortrait() ? 0 : 90);
		}

		// The bars are drawn after the preview, so they lie over its edges.
		final Color barColor = TrafficTextures.darkTealTranslucent;
		batch.setColor(barColor.r, barColor.g, barColor.b, this.alpha);

		// Top bar
		batch.draw(TrafficTextures.getInstance().miniDotA,
			this.getX() + this.background.getX(), this.getY() + this.background.getY() + this.background.getHeight(),
			this.getWidth(), 4);

		// Bottom bar
		batch.draw(TrafficTextures.getInstance().miniDotA,
			this.getX() + this.background.getX(), this.getY() + this.getHeight() - 4,
			this.getWidth(), 4);

		// Left bar
		batch.draw(TrafficTextures.getInstance().miniDotA,
			this.getX() + this.frame.getX() - 4, this.getY() + this.frame.getY(),
			4, this.frame.getHeight());

		// Right bar
		batch.draw(TrafficTextures.getInstance().miniDotA,
			this.getX() + this.frame.getX() + this.frame.getWidth(), this.getY() + this.frame.getY(),
			4, this.frame.getHeight());
	}

	/**
	 * A null region makes draw skip the preview and show only the strip, frame and bars.
	 */
	public void setPreview(final TextureRegion preview)
	{
		this.preview = preview;
	}

	public void setAlpha(final float alpha)
	{
		this.alpha = alpha;
	}

}
