/*
 * Builds one preview tile per world name from LevelManager and fades them in over half a second.
 * It loads a single preview sheet through the shared AssetManager and slices it into 170x170
 * regions, one per tile. Clicks come back to the listener as tile indices. startFadeIn queues the
 * sheet and restarts the fade, act advances the fade and polls the load each frame, and layout
 * places the tiles for portrait or landscape. A null previewTexture means the sheet has not been
 * sliced yet.
 */
package se.ralnora.shadowtree.lanes.mapselect;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.graphics.Texture;

import se.ralnora.shadowtree.lanes.controlled.Strings;
import se.ralnora.shadowtree.lanes.controlled.levels.LevelManager;
import se.ralnora.shadowtree.lanes.assets.TrafficTextures;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class MapSetPanel extends Table
{
	/**
	 * Ordered like the world names, so an index here is the value passed to onItemSelected.
	 */
	private final MapPreviewItem[] items;
	private final AssetManager assets;
	private Texture previewTexture;
	private Actor title;
	private OnItemSelectedListener listener;
	/**
	 * Starting at 0.5 means no fade runs until startFadeIn sets it to 0.
	 */
	private float fadeTime = 0.5f;

	/**
	 * A single listener shared by all tiles finds the clicked tile's index by identity with
	 * event.getListenerActor(). With no listener set, clicks are dropped.
	 */
	private EventListener clickListener = new ClickListener()
	{
		@Override
		public void clicked(final InputEvent event, final float x, final float y)
		{
			if (MapSetPanel.this.listener == null)
				return;

			for (int i = 0; i < MapSetPanel.this.items.length; ++i)
			{
				if (MapSetPanel.this.items[i] == event.getListenerActor())
				{
					MapSetPanel.this.listener.onItemSelected(i);
					return;
				}
			}
		}
	};

	public MapSetPanel(final AssetManager assets)
	{
		super();
		setTransform(false);
		this.assets = assets;

		final LevelManager levels = LevelManager.getInstance();
		this.items = new MapPreviewItem[levels.getWorldNames().length];

		for (int i = 0; i < this.items.length; ++i)
		{
			final MapPreviewItem item = new MapPreviewItem(Strings.getText(levels.getWorldNames()[i]));

			// This size matches the 200 and 234 that layout uses for spacing.
			item.setSize(200, 234);
			item.addListener(this.clickListener);
			// Tiles start invisible until a fade raises their alpha.
			item.setAlpha(0);

			this.items[i] = item;
			addActor(item);
		}

		this.title = new Image(TrafficTextures.getInstance().squareButtonA);
		addActor(this.title);
	}

	public void startFadeIn()
	{
		// Resetting every tile to 0 restarts the fade from fully transparent even if an earlier
		// fade had finished.
		this.fadeTime = 0;
		for (int i = 0; i < this.items.length; ++i)
		{
			this.items[i].setAlpha(0);
		}

		// The sheet is requested only when no texture is held. It is sliced later in act, once
		// assets.isLoaded reports the path.
		if (this.previewTexture == null)
			this.assets.load("maps/previews/set_0.png", Texture.class);
	}

	public void unload()
	{
		// Cleared first so that a later startFadeIn requests the sheet again.
		this.previewTexture = null;
		if (this.assets.isLoaded("maps/previews/set_0.png"))
			this.assets.unload("maps/previews/set_0.png");
		// AssetManager.clear disposes every asset the manager holds, not only the preview sheet.
		this.assets.clear();
	}

	public Actor getTitle()
	{
		return this.title;
	}

	@Override
	public void act(final float deltaTime)
	{
		super.act(deltaTime);

		// The fade lasts 0.5 s. At 0.48 s a 0.05 s frame gives min(1, 1.06) = 1, and later frames
		// skip this block.
		if (this.fadeTime < 0.5f)
		{
			this.fadeTime += deltaTime;
			final float alpha = Math.min(1, this.fadeTime / 0.5f);
			for (int i = 0; i < this.items.length; ++i)
				this.items[i].setAlpha(alpha);
		}

		if (this.previewTexture == null)
		{
			// Polled every frame until assets.isLoaded returns true. The items have no preview until
			// then.
			if (this.assets.isLoaded("maps/previews/set_0.png"))
			{
				this.previewTexture = this.assets.get("maps/previews/set_0.png", Texture.class);

				int x, y;
				for (int i = 0; i < this.items.length; ++i)
				{
					// The sheet holds three cells per row, each 170 wide with a 1-pixel gutter.
					// Tile 4 gives x=1, y=1, and a region starting at (172, 172).
					x = i % 3;
					y = i / 3;

					final TextureRegion region = TrafficTextures.createRegion(this.previewTexture, 1 + x + x * 170, 1 + y + y * 170, 170, 170);
					this.items[i].setPreview(region);
				}
			}
		}
	}

	public void setListener(final OnItemSelectedListener listener)
	{
		this.listener = listener;
	}

	/**
	 * Places exactly five tiles: 2, 2 and 1 per row in portrait, 2 and 3 in landscape. Index 0
	 * goes in the lowest row.
	 */
	public void layout(final boolean portrait)
	{
		final int[] distribution;
		if (portrait)
			distribution = new int[] { 2, 2, 1 };
		else
			distribution = new int[] { 2, 3 };

		final int rows = distribution.length;
		int index = 0;

		for (int y = 0; y < rows; ++y)
		{
			final int columns = distribution[y];

			// Centers each row on the panel origin. Two columns give -(400+30)/2 = -215, three
			// give -330. For the column: two rows give -249, three rows give -381.
			final int xOffset = -((200 * columns) + (30 * (columns - 1))) / 2;
			final int yOffset = -((234 * rows) + (30 * (rows - 1))) / 2;

			if (y == 0)
			{// Set title
				// The title sits 30 to the left of the first row, level with its bottom edge.
				this.title.setPosition(xOffset - this.title.getWidth() - 30, yOffset);
			}

			for (int x = 0; x < columns; ++x)
			{
				// x % columns and y % rows equal x and y here. Steps of 230 and 264 are the tile
				// size plus a 30 gap.
				this.items[index + x].setPosition(xOffset + (230 * (x % columns)), yOffset + (264 * (y % rows)));
			}

			index += columns;
		}
	}
}
