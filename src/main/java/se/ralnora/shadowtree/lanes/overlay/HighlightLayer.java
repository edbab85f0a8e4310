package se.ralnora.shadowtree.lanes.overlay;

import java.util.List;

import se.ralnora.shadowtree.lanes.assets.QuadRenderer;
import se.ralnora.shadowtree.lanes.assets.ScreenLaneMapper;
import se.ralnora.shadowtree.lanes.assets.TrafficTextures;
import se.ralnora.shadowtree.lanes.stage.ClockWidget;
import se.ralnora.shadowtree.lanes.stage.TreeGroup;
import se.ralnora.shadowtree.lanes.core.LaneSimulation;
import se.ralnora.shadowtree.lanes.markers.Animation;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * The highlight layer ties together screen and model coordinates, it renders
 * the selection rings and highlight boxes based on underlying animations,
 * animations themselves are kept in the simulation instance. It also keeps
 * each highlight at least 130 units away from the edges of the layer.
 *
 */
public class HighlightLayer extends TreeGroup {

	private final TextureRegion highlightTexture;
	private final TextureRegion ringTexture;
	private boolean refreshPending = false;
	private final ClockWidget ringAnimation;
	private float timer = 0;
	private final LaneSimulation game;
	private final ScreenLaneMapper projector;

	public HighlightLayer(LaneSimulation game, ScreenLaneMapper projector) {

		this.highlightTexture = TrafficTextures.getInstance().iconBlankBox;
		this.ringTexture = TrafficTextures.getInstance().miniDotA;
		this.ringAnimation = new ClockWidget(TrafficTextures.darkTeal,
				new Color(1, 1, 1, 1), TrafficTextures
						.getInstance().getRegion("BcircleOve"),
				TrafficTextures.getInstance().getRegion("BcirclePro"));

		this.game = game;
		this.projector = projector;

	}

	/**
	 * Computes the screen position of the given animation, clamped to the
	 * margins of the layer, moves the animation there and builds the geometry
	 * that connects it to its lane position.
	 *
	 * @param animation Animation.
	 */

	private void positionRing(Animation animation) {
		// Vertices are rebuilt only when the animation asks for it or a refresh is pending.
		// Otherwise the stored ones are kept.
		if (animation.hasMoved() || refreshPending) {
			float[] vertices = animation.getVertices();
			if (vertices == null) {
				// A 20-float array is made only once. setVertices stores it, so later calls reuse
				// it.
				vertices = new float[20];
			}

			// Adjust position
			float screenX, screenY;
			// An anchor takes precedence. Without one, the point is placed 80 units below its lane
			// position.
			if (animation.getEnd() != null) {
				screenX = projector
						.laneToScreenX(
								animation.getEnd().x,
								animation.getEnd().y);
				screenY = projector
						.laneToScreenY(
								animation.getEnd().x,
								animation.getEnd().y);

			} else {
				float laneX = animation.getX();
				float laneY = animation.getY();
				screenX = projector
						.laneToScreenX(laneX, laneY);
				screenY = projector
						.laneToScreenY(laneX, laneY) - 80;
			}
			// This keeps 130 units from every edge. A width of 720 limits x to 130..590.
			if (screenX < 130) {
				screenX = 130;
			} else if (screenX > getWidth() - 130) {
				screenX = getWidth() - 130;
			}
			if (screenY < 130) {
				screenY = 130;
			} else if (screenY > getHeight() - 130) {
				screenY = getHeight() - 130;
			}
			animation.addShift(screenX, screenY);
			// Update geometry
			float laneX = animation.getX();
			float laneY = animation.getY();
			float cx = projector
					.laneToScreenX(laneX, laneY);
			float cy = projector
					.laneToScreenY(laneX, laneY);
			QuadRenderer.buildOpenQuad(TrafficTextures.tealTranslucent,
					screenX, screenY, cx,
					cy, 30, ringTexture, vertices);
			animation.setVertices(vertices);
			animation.rememberPosition();
		}
	}

	/**
	 * Request refreshing the screen data of all animations on the next draw.
	 */
	public void requestRefresh() {
		refreshPending = true;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		timer += delta;

		if (timer >= 0) {
			timer = 0;
			List<Animation> animations = this.game.getAnimations();
			for (int i = 0; i < animations.size(); i++) {
				Animation animation = animations.get(i);

				// Here positionRing runs only for animations that need an update. A pending
				// refresh is handled in the draw method instead.
				if (animation.hasMoved()) {
					positionRing(animation);
				}
				animation.advance(delta);
			}
		} else {
			List<Animation> animations = this.game.getAnimations();
			for (int i = 0; i < animations.size(); i++) {
				Animation animation = animations.get(i);
				animation.advance(delta);
			}
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		// A refresh repositions every animation before drawing, then clears the flag and the
		// timer.
		if (refreshPending) {
			// iterate over the list and position rings
			List<Animation> animations = this.game.getAnimations();
			for (int i = 0; i < animations.size(); i++) {
				positionRing(animations.get(i));
			}
			refreshPending = false;
			timer = 0;
		}

		List<Animation> animations = this.game.getAnimations();
		for (int i = 0; i < animations.size(); i++) {
			Animation animation = animations.get(i);
			// Animations with no vertices yet are skipped entirely.
			if (animation.getVertices() == null)
				continue;
			// Expansion scales both the box size and its alpha. At 0.5 the box is half size with
			// half alpha, centred on the position. The quad, timer and icon appear only at 1 or
			// more.
			float valueNormal = animation.getProgress();
			float x = animation.getShift().x;
			float y = animation.getShift().y;
			if (valueNormal >= 1) {
				QuadRenderer.drawVertices(batch,
						animation.getVertices(), ringTexture);
			}
			Color tint = TrafficTextures.darkTeal;
			batch.setColor(tint.r, tint.g,
					tint.b, valueNormal);
			batch.draw(highlightTexture,
					x - highlightTexture.getRegionWidth() * valueNormal / 2,
					y - highlightTexture.getRegionHeight() * valueNormal / 2,
					highlightTexture.getRegionWidth() * valueNormal,
					highlightTexture.getRegionHeight() * valueNormal);

			if (valueNormal >= 1) {
				// Opaque white is set here so the highlight's alpha and tint do not carry over to
				// the ring.
				batch.setColor(1f, 1f, 1f, 1f);
				if (animation.isAlphaSet()) {
					ringAnimation.setPosition(x, y);
					ringAnimation.setProgress(animation.getAlpha());
					ringAnimation.draw(batch, 1f);
				}
				// This is set again after the ring is drawn, so the icon never depends on what the
				// ring left set.
				batch.setColor(1f, 1f, 1f, 1f);
				// The icon is centred by subtracting half its getRegionWidth() and getRegionHeight().
				batch.draw(animation.getRegion(), x
						- animation.getRegion().getRegionWidth()
						/ 2, y - animation.getRegion().getRegionHeight()
						/ 2);
			}

		}
	}
}
