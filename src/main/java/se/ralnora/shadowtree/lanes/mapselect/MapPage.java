package se.ralnora.shadowtree.lanes.mapselect;

import com.badlogic.gdx.graphics.Texture;

import se.ralnora.shadowtree.lanes.assets.TrafficTextures;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class MapPage extends Table {
	/** the mode this page represents */
	private final int mode;

	/** asset manager shared with the screen */
	private final AssetManager assets;

	/** asset path to the texture used to create thumbnails */
	private final String assetPath;

	/** thumbnail texture */
	private Texture texture;

	/** receives clicks on the previews */
	private OnLevelSelectedListener listener;

	/** the current fade progress */
	private float fadeProgress = 0.5f;

	/** used to track level buttons */
	private final MapPreview[] previews;

	/**
	 * @param assets MapPage's fade in effect needs the assets in order to load the texture
	 * @param mode the game mode of this page (1 classic, 2 arcade, 3 unlimited)
	 * @param previews the previews this page should display
	 * @param assetPath the asset path to the texture on disk
	 */
	public MapPage(AssetManager assets, int mode, MapPreview[] previews, String assetPath) {
		setTransform(false);
		this.assets = assets;
		this.assetPath = assetPath;
		this.mode = mode;
		this.previews = previews;
		for (int i = 0; i < previews.length; i ++) {
			MapPreview actor = previews[i];
			actor.setSize(120.0F, 184.0F);
			actor.addListener(clickListener);
			// Previews stay invisible until startFadeIn fades them in.
			actor.setAlpha(0.0f);
			addActor(actor);
		}
	}

	/**
	 * reset all map previews back to unselected state
	 */
	public void hidePreviews() {
		for (int i = 0; i < previews.length; i ++) {
			previews[i].refresh();
		}
	}

	/**
	 * start fading in the level previews
	 */
	public void startFadeIn() {
		fadeProgress = 0;
		for (int i = 0; i < previews.length; i ++) {
			previews[i].setAlpha(0);
		}
		// This only queues the load; act() picks the texture up once it is loaded.
		if (texture == null && assetPath != null) {
			assets.load(assetPath, Texture.class);
		}
	}

	public void unloadTexture() {
		// Cleared first so act() cuts new thumbnails after the next load.
		texture = null;
		if (assetPath != null) {
			if (assets.isLoaded(assetPath)) {
				assets.unload(assetPath);
			}
			assets.clear();
		}
	}

	@Override
	public void act(float delta) {
		super.act(delta);

		// A value of 0.5 or more means no fade is running, and the field starts at 0.5, so nothing
		// fades until startFadeIn resets it. Alpha is fadeProgress / 0.5, e.g. 0.25 gives 0.5,
		// clamped to 1.
		if (fadeProgress < 0.5f) {
			fadeProgress += delta;
			float progress = Math.min(1, fadeProgress / 0.5f);
			for (int i = 0; i < previews.length; i ++)
				previews[i].setAlpha(progress);
		}

		if (texture == null && assetPath != null) {
			if (assets.isLoaded(assetPath)) {
				texture = assets.get(assetPath, Texture.class);
				TextureRegion region;

				// Assign thumbnails
				for (int i = 0, n = Math.min(16, previews.length); i < n; i ++) {
					int x = i % 4;
					int y = i / 4;
					region = TrafficTextures.createRegion(
							texture,
							1 + x + x * 112,
							1 + y + y * 112,
							112, 112
					);
					previews[i].setThumbnail(region);
				}
			}
		}
	}

	public void setListener(OnLevelSelectedListener listener) {
		this.listener = listener;
	}

	public void layoutPreviews(boolean portrait) {
		final int numColumns = portrait ? 4 : 6;
		// previews are 120 wide with 30 between them, centred around x = 0
		final int startPoint = -(numColumns * 120 + (numColumns - 1) * 30) / 2;

		// Columns step 150 (120 wide plus a 30 gap) and rows step 214 (184 tall plus 30). The
		// start is -(480 + 90) / 2 = -285 for 4 columns and -435 for 6.
		for (int i = 0; i < previews.length; i ++)
			previews[i].setPosition(150 * (i % numColumns) + startPoint, 214 * (i % 16 / numColumns));
	}

	private EventListener clickListener = new ClickListener() {
		@Override
		public void clicked(InputEvent event, float x, float y) {
			// The cast holds because this listener is only added to previews in the constructor.
			MapPreview actor = (MapPreview) event.getListenerActor();
			if(listener != null) {
				listener.onLevelSelected(actor.getLevel(), mode);
			}
		}
	};
}
