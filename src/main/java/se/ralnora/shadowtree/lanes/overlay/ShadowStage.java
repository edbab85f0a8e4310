/*
 * Loads a level's base image and a companion _alpha-min image, derives up to two extra RGBA images
 * whose alpha comes from the companion, and draws them together with the simulation's renderable
 * entities in eleven ordered layer passes tinted by the clock's sky color. loadTextures must come
 * before createBuffers, which turns the pixmaps into textures and actor layers. draw then runs
 * each frame, and disposeBuffers releases pixmaps, textures and layers. Load progress is reported
 * through ProgressListener.
 */
package se.ralnora.shadowtree.lanes.overlay;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.PixmapTextureData;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import java.util.ArrayList;
import java.util.List;

import se.ralnora.shadowtree.lanes.GameSettings;
import se.ralnora.shadowtree.lanes.core.LaneSimulation;
import se.ralnora.shadowtree.lanes.effects2.Arrowhead;
import se.ralnora.shadowtree.lanes.effects2.Renderable;
import se.ralnora.shadowtree.lanes.core.tracks.TrafficLane;
import se.ralnora.shadowtree.lanes.assets.TrafficTextures;
import se.ralnora.shadowtree.lanes.stage.GameScreen;
import se.ralnora.shadowtree.lanes.stage.TreeGroup;

public class ShadowStage extends TreeGroup {
	/**
	 * Null unless loadTextures got a shadows name; once turned into a texture it is drawn right
	 * after pass 4.
	 */
	Pixmap lightTexture;
	Pixmap shadowMaskTexture;

	private Arrowhead mainLayer;
	private Arrowhead maskLayerA;
	private Arrowhead maskLayerB;

	private Texture mainBuffer;
	private Texture maskBufferA;
	private Texture maskBufferB;

	/**
	 * Single-bit masks 2^0 to 2^10, walked in ascending order by draw; each is one pass that draws
	 * every entity whose layer mask shares that bit.
	 */
	private final int[] layerFlags = new int[] {
			1, 2, 4, 8, 16, 32, 64, 128, 256, 512, 1024
	};

	private boolean debugOverlay = false;

	Pixmap alphaMinTexture;
	Pixmap baseTexture;

	private final LaneSimulation level;
	/**
	 * Within each pass the lists are drawn in this order, so vehicles land above light lines.
	 */
	private final List<List<? extends Renderable>> layerLists;

	public ShadowStage(int width, int height, LaneSimulation simulation) {
		super.setSize(width, height);
		this.setTransform(false);

		level = simulation;
		layerLists = new ArrayList<List<? extends Renderable>>();
		layerLists.add(simulation.getLightLines());
		layerLists.add(simulation.getLightNodes());
		layerLists.add(simulation.getDelayedActions());
		layerLists.add(simulation.getSignals());
		layerLists.add(simulation.getVehicles());

		// Integer division, so a width of 1281 puts the origin at x 640.
		setOrigin(width / 2, height / 2);
	}

	/**
	 * Only the 512 by 1024 region at the texture's corner is used, flipped vertically and
	 * stretched to the stage size.
	 */
	private Arrowhead createLayer(Texture buffer) {
		buffer.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		TextureRegion region = new TextureRegion(buffer, 512, 1024);

		region.flip(false, true);		// Flip!
		Arrowhead layer = new Arrowhead(region);
		layer.setSize(getWidth(), getHeight());
		return layer;
	}

	/**
	 * Reads baseTexture and alphaMinTexture set by loadTextures and disposes alphaMinTexture once
	 * the textures exist. The false disposePixmap argument leaves the pixmaps with this class
	 * until disposeBuffers.
	 */
	public void createBuffers() {
		if (lightTexture != null)
			maskBufferA = new Texture(new PixmapTextureData(lightTexture, Pixmap.Format.RGBA8888, false, false, true));

		if (shadowMaskTexture != null)
			maskBufferB = new Texture(new PixmapTextureData(shadowMaskTexture, Pixmap.Format.RGBA8888, false, false, true));

		mainBuffer = new Texture(new PixmapTextureData(baseTexture, Pixmap.Format.RGBA8888, false, false, true));
		alphaMinTexture.dispose();

		// Create image layers for the textures
		if (mainBuffer != null) {
			mainLayer = createLayer(mainBuffer);
			addActor(mainLayer);
		}

		if (maskBufferA != null) {
			maskLayerA = createLayer(maskBufferA);
			addActor(maskLayerA);
		}

		if (maskBufferB != null) {
			maskLayerB = createLayer(maskBufferB);
			addActor(maskLayerB);
		}
	}

	/**
	 * Each release resets its field to null, so a second call skips what the first already freed.
	 */
	public void disposeBuffers() {
		if (shadowMaskTexture != null) {
			shadowMaskTexture.dispose();
			shadowMaskTexture = null;
		}

		if (baseTexture != null) {
			baseTexture.dispose();
			baseTexture = null;
		}

		if (lightTexture != null) {
			lightTexture.dispose();
			lightTexture = null;
		}

		if (mainBuffer != null) {
			removeActor(mainLayer);
			mainLayer = null;
			mainBuffer.dispose();
			mainBuffer = null;
		}

		if (maskBufferA != null) {
			removeActor(maskLayerA);
			maskLayerA = null;
			maskBufferA.dispose();
			maskBufferA = null;
		}

		if (maskBufferB != null) {
			removeActor(maskLayerB);
			maskLayerB = null;
			maskBufferB.dispose();
			maskBufferB = null;
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// Map stage coordinates to actor coordinates
		applyTransform(batch, computeTransform());

		Color dayColor = level.getClock().getSkyColor();
		batch.setColor(dayColor);

		if (mainLayer != null)
			mainLayer.draw(batch, parentAlpha);

		for (int i = 0; i < layerFlags.length; i++) {

			// Additive blending for these layers
			if (this.layerFlags[i] == 256 ||
					this.layerFlags[i] == 1024)
				batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);

			// Passes 2, 8 and 32 hand entities the simulation's shadow darkness as alpha, and
			// every other pass hands 1; with debugOverlay on, these passes also draw the traffic
			// lanes and the focused node's network.
			float shadowAlpha = 1f;
			if (this.layerFlags[i] == 2 ||
					this.layerFlags[i] == 8 ||
					this.layerFlags[i] == 32) {

				shadowAlpha = level.getShadowDarkness();

				if (debugOverlay) {
					batch.setColor(TrafficTextures.darkTealTranslucent);
					List<TrafficLane> tl = level.getTrafficLanes();
					for (int j = 0; j < tl.size(); j++)
						tl.get(j).draw(batch, this.layerFlags[i], shadowAlpha);

					if (level.getFocusedNode() != null) {
						batch.setColor(0f, 1f, 0f, 1f);
						level.getFocusedNode().drawNetwork(batch, this.layerFlags[i]);
					}
				}
			}

			for (int j = 0; j < layerLists.size(); j++) {
				List<? extends Renderable> list = layerLists.get(j);

				for (int k = 0; k < list.size(); k++) {
					// Make sure we accept all values that intersect!
					Renderable entity = list.get(k);

					// Bitwise test, so an entity with mask 6 is drawn in both pass 2 and pass 4.
					if ((entity.getLayerMask() & this.layerFlags[i]) != 0) {
						batch.setColor(dayColor);

						entity.draw(batch, this.layerFlags[i], shadowAlpha);
					}
				}
			}

			// Restores normal blending after the additive passes 256 and 1024, so the mask layer
			// drawn next at 256 blends normally.
			batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

			// The light image follows the pass-4 entities, the shadow-mask image follows pass 256,
			// and the simulation's overlays follow pass 512.
			if (this.layerFlags[i] == 4) {
				batch.setColor(dayColor);
				if (maskLayerA != null) {
					maskLayerA.draw(batch, parentAlpha);
				}
			} else if (this.layerFlags[i] == 256) {
				batch.setColor(dayColor);

				if (maskLayerB != null) {
					maskLayerB.draw(batch, parentAlpha);
				}
			} else if (this.layerFlags[i] == 512) {
				for (int j = 0; j < level.getOverlays().size(); j++)
					level.getOverlays().get(j).draw(batch, parentAlpha);
			}
		}

		// The clock is rendered after all eleven passes, so it sits on top.
		batch.setColor(dayColor);
		level.getClock().render(batch, 0, 1f);

		if (GameSettings.debugDraw) {
			ShapeRenderer shapes = GameScreen.shapeRenderer;
			for (int j = 0; j < layerLists.size(); j++) {
				List<? extends Renderable> list = layerLists.get(j);
				for (int k = 0; k < list.size(); k++)
					list.get(k).drawDebug(shapes);
			}
		}

		// Undoes applyTransform so the caller's batch transform is back in place.
		this.resetTransform(batch);
	}

	/**
	 * Only whether shadows and reflections are null matters: shadows enables lightTexture,
	 * reflections enables shadowMaskTexture. Any exception is printed and swallowed, keeping
	 * whatever fields were already loaded.
	 */
	public void loadTextures(String texture, String shadows, String reflections, ProgressListener listener) {
		boolean hasShadows = shadows != null;
		boolean hasReflections = reflections != null;

		try {
			// Drops the last four characters, so "level.png" leads to reading
			// "level_alpha-min.png" and "level.png".
			String name = texture.substring(0, texture.length()-4);

			alphaMinTexture = new Pixmap(Gdx.files.internal(name + "_alpha-min.png"));
			alphaMinTexture.setBlending(Pixmap.Blending.None);

			if (listener != null)
				listener.onProgress(0.1f);

			baseTexture = new Pixmap(Gdx.files.internal(name + ".png"));
			if (baseTexture != null)
				baseTexture.setBlending(Pixmap.Blending.None);

			if (listener != null)
				listener.onProgress(0.2f);

			lightTexture = hasShadows ? new Pixmap(baseTexture.getWidth(), baseTexture.getHeight(), Pixmap.Format.RGBA8888) : null;
			if (lightTexture != null)
				lightTexture.setBlending(Pixmap.Blending.None);

			shadowMaskTexture = hasReflections ? new Pixmap(baseTexture.getWidth(), baseTexture.getHeight(), Pixmap.Format.RGBA8888) : null;
			if (shadowMaskTexture != null)
				shadowMaskTexture.setBlending(Pixmap.Blending.None);

			// Scale from companion pixels to base pixels; at 1 each companion pixel maps to the
			// base pixel at the same spot.
			int d = 1;
			int a, s, m;
			for (int i = 0; i < alphaMinTexture.getWidth(); i++) {
				for (int j = 0; j < alphaMinTexture.getHeight(); j++) {
					a = alphaMinTexture.getPixel(i, j);

					// getPixel returns RGBA8888 ints, so s is the red byte and m the green byte; a
					// companion pixel 0x80400000 gives s 128 and m 64.
					s = ((a & 0xff000000) >>> 24);
					m = (a & 0x00ff0000) >>> 16;

					for (int k = 0; k < d; k++) {
						for (int l = 0; l < d; l++) {
							int x = d * i + k;
							int y = d * j + l;

							// Only the low alpha byte is replaced: base 0x112233FF with s 128
							// becomes 0x11223380 in the light image.
							int rgb = baseTexture.getPixel(x, y);

							if (lightTexture != null)
								lightTexture.drawPixel(x, y,
										(rgb & ~0x000000ff) | (s));

							if (shadowMaskTexture != null)
								shadowMaskTexture.drawPixel(x, y,
										(rgb & ~0x000000ff) | (m));
						}
					}
				}

				// Columns fill the range 0.2 to 0.9: column 50 of 100 reports 0.55.
				if (listener != null)
					listener.onProgress(0.2f + 0.7f * ((float) i / alphaMinTexture.getWidth()));
			}

			if (listener != null)
				listener.onProgress(1f);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void setDebugOverlay(boolean debugOverlay) {
		this.debugOverlay = debugOverlay;
	}

	@Override
	public void setRotation(float degrees) {
		super.setRotation(degrees);
		// The cast truncates, so a rotation of 2.7 stores 2.
		GameSettings.viewRotation = (int) degrees;
	}

	/**
	 * Called during loadTextures with non-decreasing values from 0.1 to 1.
	 */
	public static interface ProgressListener {
		public void onProgress(float progress);
	}
}
