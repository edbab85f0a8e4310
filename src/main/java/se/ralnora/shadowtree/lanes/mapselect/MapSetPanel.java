package se.ralnora.shadowtree.lanes.mapselect;

import com.badlogic.gdx.a.e;
import com.badlogic.gdx.f.a.b.g;
import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.graphics.Texture;

import se.ralnora.shadowtree.lanes.controlled.Strings;
import se.ralnora.shadowtree.lanes.controlled.levels.LevelManager;
import se.ralnora.shadowtree.lanes.assets.TrafficTextures;

public class MapSetPanel extends g
{
	private final MapPreviewItem[] items;
	private final e assets;
	private Texture previewTexture;
	private b_2 title;
	private OnItemSelectedListener listener;
	/**
	 * Starting at 0.5 means no fade runs until reset sets it to 0.
	 */
	private float fadeTime = 0.5f;

	private com.badlogic.gdx.f.a.d clickListener = new com.badlogic.gdx.f.a.c.c()
	{
		@Override
		public void b(final com.badlogic.gdx.f.a.f event, final float x, final float y)
		{
			// A click with no listener set, or from a source that is not one of the items, is
			// ignored. Items are matched by identity.
			if (MapSetPanel.this.listener == null)
				return;

			for (int i = 0; i < MapSetPanel.this.items.length; ++i)
			{
				if (MapSetPanel.this.items[i] == event.e())
				{
					MapSetPanel.this.listener.onItemSelected(i);
					return;
				}
			}
		}
	};

	public MapSetPanel(final e assets)
	{
		super();
		a_(false);
		this.assets = assets;

		final LevelManager levels = LevelManager.getInstance();
		this.items = new MapPreviewItem[levels.getWorldNames().length];

		for (int i = 0; i < this.items.length; ++i)
		{
			final MapPreviewItem item = new MapPreviewItem(Strings.getText(levels.getWorldNames()[i]));

			item.c(200, 234);
			item.a(this.clickListener);
			item.setAlpha(0);

			this.items[i] = item;
			d(item);
		}

		this.title = new com.badlogic.gdx.f.a.b.c(TrafficTextures.getInstance().squareButtonA);
		d(this.title);
	}

	public void reset()
	{
		// Starts a 0.5 s fade from 0 to 1 for every item. For example, after 0.25 s the alpha is
		// 0.5.
		this.fadeTime = 0;
		for (int i = 0; i < this.items.length; ++i)
		{
			this.items[i].setAlpha(0);
		}

		// The sheet is requested only when no texture is held. It is sliced later in a, once
		// assets.c reports the path.
		if (this.previewTexture == null)
			this.assets.b("maps/previews/set_0.png", Texture.class);
	}

	public void unload()
	{
		// Cleared first so that a later reset requests the sheet again.
		this.previewTexture = null;
		if (this.assets.c("maps/previews/set_0.png"))
			this.assets.b("maps/previews/set_0.png");
		this.assets.d();
	}

	public b_2 getTitle()
	{
		return this.title;
	}

	@Override
	public void a(final float deltaTime)
	{
		super.a(deltaTime);

		if (this.fadeTime < 0.5f)
		{
			this.fadeTime += deltaTime;
			final float alpha = Math.min(1, this.fadeTime / 0.5f);
			for (int i = 0; i < this.items.length; ++i)
				this.items[i].setAlpha(alpha);
		}

		if (this.previewTexture == null)
		{
			// Polled every frame until assets.c returns true. The items have no preview until
			// then.
			if (this.assets.c("maps/previews/set_0.png"))
			{
				this.previewTexture = this.assets.a("maps/previews/set_0.png", Texture.class);

				int x, y;
				for (int i = 0; i < this.items.length; ++i)
				{
					x = i % 3;
					y = i / 3;

					// The sheet is three cells wide. Cells are 170 with a 1-unit border, so each
					// one starts at 1 + 171 * index. Item 4 (column 1, row 1) starts at 172, 172.
					final com.badlogic.gdx.graphics.g2d.TextureRegion region = TrafficTextures.createRegion(this.previewTexture, 1 + x + x * 170, 1 + y + y * 170, 170, 170);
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
	 * Both distributions place five items, so items must hold at least five entries.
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

			// Centers the row. Two columns give -(400 + 30) / 2 = -215.
			final int xOffset = -((200 * columns) + (30 * (columns - 1))) / 2;
			// Depends only on rows, so every row gets the same value. Three rows give -(702 + 60)
			// / 2 = -381.
			final int yOffset = -((234 * rows) + (30 * (rows - 1))) / 2;

			if (y == 0)
			{// Set title
				// The title sits to the left of the first row, with a 30 gap.
				this.title.a(xOffset - this.title.k() - 30, yOffset);
			}

			for (int x = 0; x < columns; ++x)
			{
				// 230 and 264 are the item size plus the 30 gap.
				this.items[index + x].a(xOffset + (230 * (x % columns)), yOffset + (264 * (y % rows)));
			}

			index += columns;
		}
	}
}
