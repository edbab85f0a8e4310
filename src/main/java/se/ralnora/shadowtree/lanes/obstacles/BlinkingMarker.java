/*
 * A lane vehicle drawn from an animated frame strip, a tick, a coloured dot and a black dot. It
 * can fade between a tick look and a dots look, and while stopped on a segment with a rage
 * indicator it counts time and reports steps to a BlinkListener. enterLane resets its look and
 * records the base speed. attachSegment restarts the count and rescales the limit for each new
 * segment, and updatePosition drives the fade and the count each tick. updateSpeed picks the frame
 * and turns the marker toward its segment once per stop, while draw splits its output between two
 * groups of render stages.
 */
package se.ralnora.shadowtree.lanes.obstacles;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;

import se.ralnora.shadowtree.lanes.assets.TrafficTextures;
import se.ralnora.shadowtree.lanes.core.LaneSimulation;
import se.ralnora.shadowtree.lanes.effects2.ActorGroup;
import se.ralnora.shadowtree.lanes.effects2.Arrowhead;
import se.ralnora.shadowtree.lanes.core.geometry.Point;
import se.ralnora.shadowtree.lanes.core.geometry.Polyline;
import se.ralnora.shadowtree.lanes.core.geometry.Rectangle;
import se.ralnora.shadowtree.lanes.core.tracks.LaneNode;
import se.ralnora.shadowtree.lanes.core.tracks.TrafficLane;
import se.ralnora.shadowtree.lanes.core.tracks.Vehicle;

public class BlinkingMarker extends Vehicle implements Flashable {

	/**
	 * Scratch vector shared by every instance and used only within a single call, so no Vector2 is
	 * allocated per frame.
	 */
	private static final Vector2 tmpVector = new Vector2();
	/**
	 * Frame strip taken from TrafficTextures; updateSpeed sets index 4 when stopped, so the strip
	 * needs at least five frames.
	 */
	private final TextureRegion[] frames;
	private final Polyline hitbox;
	private Arrowhead pointer;
	private Arrowhead dotA, dotB;
	private Image tick;

	/**
	 * flashing is the look being shown and flashTarget the one asked for by setFlashing; they
	 * differ only while a delay is pending.
	 */
	private boolean flashing = false, flashTarget = false;

	/**
	 * flashDelay and flashTime are -1 when idle; a value of 0 or more means that phase is counting
	 * up by delta.
	 */
	private float flashDelay = -1;
	private float flashTime = -1;
	/**
	 * Alpha of the tick; while a fade runs it is always 1 minus the dots' alpha.
	 */
	private float flashAlpha = 1;

	/**
	 * maxSpeed as read at the last enterLane, and 0 until then.
	 */
	private float baseMaxSpeed;

	private BlinkListener listener;

	private Group group;

	/**
	 * Last step seen by updatePosition; it stays -1 until elapsed reaches 13.
	 */
	private int lastStep = -1;
	/**
	 * Set together with speedScale by setEnabled. When false, step counting stops but the crossing
	 * icon is still triggered.
	 */
	private boolean rageEnabled = true;
	private float speedScale = 1f;
	/**
	 * Stopped time scaled by speedScale, from which the step number is derived.
	 */
	private float elapsed;
	private boolean stopHandled = false;
	/**
	 * While moving, the frame advances once per frameDuration seconds.
	 */
	private float frameDuration = 0.1f, frameTimer = 0f;
	private int currentFrame = 0;

	/**
	 * The first Vehicle argument is drawn from [0.3, 0.5) for each instance. For every image, the
	 * origin and the moveBy or setPosition cancel out, so each origin lands on the group position
	 * and the image turns about it.
	 */
	public BlinkingMarker(String id, int shadowOffsetX, int shadowOffsetY) {
		super(0.3f + (float) (Math.random() * 0.2f), 1, 1, 1, 1);
		friction = 0.4f;
		arrivalRadius = 4;
		skipNeighbors = true;
		group = new ActorGroup();

		frames = TrafficTextures.getInstance().pointerFrames;

		int width = frames[0].getRegionWidth();
		int height = frames[0].getRegionHeight();
		int widthOffset = width / 2;
		int heightOffset = height / 2;

		pointer = new Arrowhead(frames[0]);
		pointer.setOrigin(widthOffset, heightOffset);
		pointer.moveBy(-widthOffset, -heightOffset);
		group.addActor(pointer);

		tick = new Image(TrafficTextures.getInstance().arrowTick);
		tick.setOrigin(0f, 3f);
		tick.setPosition(0f, -3f);
		// Points the tick along the shadow offset; Vector2.angle returns degrees.
		tick.rotateBy(tmpVector.set(shadowOffsetX, shadowOffsetY).angle());
		// Length of (shadowOffsetX, shadowOffsetY). For (3, 4) it is 5, which leaves the value read from
		// getWidth() unchanged.
		float shadowLength = (float) Math.sqrt(shadowOffsetX * shadowOffsetX + shadowOffsetY * shadowOffsetY);
		tick.setWidth(tick.getWidth() * shadowLength / 5f);
		group.addActor(tick);

		// dotA takes a random roof colour, while dotB is black and shifted along the shadow
		// offset; enterLane sets both alphas to 0.
		dotA = new Arrowhead(TrafficTextures.getInstance().roundDot);
		dotA.setColor(Palette.pickRandom(Palette.ROOF_COLORS));
		dotA.setOrigin(widthOffset - 2, heightOffset);
		dotA.moveBy(-widthOffset + 2, -heightOffset);
		group.addActor(dotA);

		dotB = new Arrowhead(TrafficTextures.getInstance().roundDot);
		dotB.setColor(Color.BLACK);
		dotB.setOrigin(widthOffset - 2, heightOffset);
		// dotB is shifted by 0.8 of (shadowOffsetX, shadowOffsetY). For (3, 4) that is 2.4 and 3.2.
		dotB.moveBy(-widthOffset + 2 + shadowOffsetX * 0.8f, -heightOffset + shadowOffsetY * 0.8f);
		group.addActor(dotB);

		// Built once here; createShape only moves it.
		hitbox = new Rectangle(0, 0, 10, 10, widthOffset, heightOffset);
	}

	/**
	 * Never reports halted, whatever its speed.
	 */
	@Override
	public boolean isHalted() {
		return false;
	}

	@Override
	protected boolean hasPriority() {
		return true;
	}

	/**
	 * Picked anew at each enterLane to tint the pointer frames in draw.
	 */
	protected Color getFlashColor() {
		return Palette.pickRandom(Palette.TRUCK_COLORS);
	}

	/**
	 * Restarts blink counting. With lastStep -1, step 0 is reported when elapsed reaches 13.
	 */
	@Override
	public void reset() {
		lastStep = -1;
		elapsed = 0;
	}

	@Override
	public boolean isEnabled() {
		return rageEnabled;
	}

	public boolean isFlashing() {
		return true;
	}

	/**
	 * Adds two bits per lane: 6 for lane 0, 0x18 for lane 1 and 0x60 for any other index. The draw
	 * mask 0x2a holds the lower bit of each pair (2, 8 and 0x20).
	 */
	@Override
	public int getLayerMask() {
		// extra kind flags depend on the lane index
		if (laneIndex == 0) {
			return super.getLayerMask() | 4 | 2;
		} else if (laneIndex == 1) {
			return super.getLayerMask() | 0x10 | 8;
		} else {
			return super.getLayerMask() | 0x40 | 0x20;
		}
	}

	@Override
	public void draw(Batch spriteBatch, int renderStage, float opacity) {
		// Stages matching 0x2a get dotB and the tick; every other stage gets the tinted frame and
		// dotA. A tick with flashAlpha 0 is not drawn.
		if ((renderStage & 0x2a) != 0) {
			if (dotA.getColor().a > 0) {
				dotB.draw(spriteBatch, opacity);
			}

			if (flashAlpha > 0) {
				tick.draw(spriteBatch, flashAlpha * opacity);
			}
		} else {
			Color color = pointer.getColor();
			Color batchColor = spriteBatch.getColor();
			// The tint is multiplied into the batch colour by hand because the frame is drawn
			// directly rather than through the pointer actor.
			spriteBatch.setColor(batchColor.r * color.r, batchColor.g * color.g, batchColor.b * color.b, 1f * batchColor.a * color.a);
			// heading is in radians; the frame turns about the pointer origin.
			float orient = (float) Math.toDegrees(heading);
			spriteBatch.draw(frames[currentFrame], pointer.getX(), pointer.getY(), pointer.getOriginX(), pointer.getOriginY(), pointer.getWidth(), pointer.getHeight(), 1, 1, orient);

			if (dotA.getColor().a > 0) {
				dotA.draw(spriteBatch, opacity);
				float angle = (float) (heading * 180f / Math.PI);
				dotB.setRotation(angle);
				dotA.setRotation(angle);
			}
		}
	}

	/**
	 * Each new segment restarts the step count through reset, so steps measure stop time on the
	 * current segment only.
	 */
	@Override
	protected void attachSegment(LaneNode node) {
		super.attachSegment(node);
		reset();

		// baseMaxSpeed stays 0 until the first enterLane, and until then speeds are left alone. In
		// a conflict zone, the speed is 1.7 times the base, e.g. 10 becomes 17, then capped by the node's
		// limit.
		if (baseMaxSpeed != 0) {
			if (inConflictZone) {
				maxSpeed = baseMaxSpeed * 1.7f;
			} else {
				maxSpeed = baseMaxSpeed;
			}
			limit = Math.min(maxSpeed, node.getSpeedLimit());
		}
	}

	@Override
	public void enterLane(LaneNode entry, TrafficLane lane, LaneSimulation sim) {
		// Afterwards the marker returns to the tick look with no fade pending, takes a new tint,
		// and places group before the first updatePosition.
		super.enterLane(entry, lane, sim);
		pointer.setColor(getFlashColor());
		group.setPosition(position.x, position.y);
		flashTarget = flashing = false;
		flashTime = flashDelay = -1;
		dotA.getColor().a = 0;
		dotB.getColor().a = 0;
		flashAlpha = 1;
		// Read after super.enterLane, so any change it makes to maxSpeed is included;
		// attachSegment scales from this value.
		baseMaxSpeed = maxSpeed;
		reset();
	}

	@Override
	public void setListener(BlinkListener listener) {
		this.listener = listener;
	}

	/**
	 * speed scales the time added to elapsed; with 2, steps come every 6.5 instead of every 13.
	 */
	@Override
	public void setEnabled(boolean enabled, float speed) {
		this.rageEnabled = enabled;
		this.speedScale = speed;
	}

	@Override
	public void drawDebug(ShapeRenderer shapeRenderer) {
		// Draws hitbox edges between consecutive points, a red line to targetPoint, and short
		// diagonal marks at position (yellow) and at targetPoint (blue).
		shapeRenderer.setColor(Color.YELLOW);
		Point[] vertices = hitbox.getPoints();
		for (int i = 0; i < vertices.length - 1; i++) {
			shapeRenderer.line(vertices[i].getX(), vertices[i].getY(), vertices[i + 1].getX(), vertices[i + 1].getY());
		}
		shapeRenderer.setColor(Color.RED);
		shapeRenderer.line(position.x, position.y, targetPoint.x, targetPoint.y);

		shapeRenderer.setColor(Color.YELLOW);
		shapeRenderer.line(position.x - 1, position.y - 1, position.x + 1, position.y + 1);
		shapeRenderer.setColor(Color.BLUE);
		shapeRenderer.line(targetPoint.x - 1, targetPoint.y - 1, targetPoint.x + 1, targetPoint.y + 1);
	}

	@Override
	public void updateSpeed(float dt) {
		super.updateSpeed(dt);

		if (speed == 0) {
			// Runs once per stop. stopHandled latches until the marker moves again.
			if (!stopHandled && !isFinished()) {
				// Faces the segment point plus offset. The vector is cut to length 0.001, heading
				// takes its angle in radians, and targetPoint is placed that tiny distance behind
				// position.
				tmpVector.set(segment.x + offsetX - getX(), segment.y + offsetY - getY());
				tmpVector.setLength(0.001f);
				direction.set(tmpVector);
				heading = direction.angleRad();
				targetPoint.set(position).sub(direction);
				stopHandled = true;
			}
			currentFrame = 4;
		} else {
			stopHandled = false;
			// Leftover time is kept by subtracting: dt 0.25 from 0 advances one frame and leaves
			// 0.15. At most one frame advances per call.
			frameTimer += dt;
			if (frameTimer >= frameDuration) {
				currentFrame = (currentFrame + 1) % frames.length;
				frameTimer -= frameDuration;
			}
		}
	}

	@Override
	public void updatePosition(float delta, float frames) {
		super.updatePosition(delta, frames);
		group.setPosition(position.x, position.y);

		// isFlashing always returns true, so the fade logic runs every tick.
		if (isFlashing()) {
			// A pending delay counts up to 8. setFlashing starts it at a random value in [0, 8),
			// so starting at 3 waits 5 before the switch.
			if (flashDelay >= 0) {
				if ((flashDelay += delta) >= 8f) {
					flashing = flashTarget;
					flashDelay = -1;
					flashTime = 0;
				}
			}

			if (flashTime >= 0) {
				float fade;
				// The fade lasts 0.8. At flashTime 0.4 fade is 0.5 either way; at the end it snaps
				// to 1 or 0 and stops.
				if ((flashTime += delta) >= 0.8f) {
					fade = flashing ? 1 : 0;
					flashTime = -1;
				} else {
					fade = flashTime / 0.8f;
					if (!flashing) fade = 1 - fade;
				}

				// Dots and tick cross-fade: the dots take fade and the tick takes the rest.
				flashAlpha = 1 - fade;
				dotA.getColor().a = fade;
				dotB.getColor().a = fade;
			}
		}

		if (speed == 0 && segment != null && segment.hasRageIndicator()) {
			if (rageEnabled) {
				elapsed += delta * speedScale;
				// The step is elapsed / 13 minus 1: -1 below 13, 0 from 13, 1 from 26, 2 from 39
				// and 3 from 52. The listener hears only rises up to 2, and a value jumped over
				// within one tick is not reported.
				int current = (int) (elapsed / 13f) - 1;
				if (current > lastStep && current <= 2 && listener != null) {
					listener.onBlink(this, current);
				}

				lastStep = current;

				// The indicator receives every step value, including -1 and values above 2.
				if (segment.getRageIndicator() != null) {
					segment.getRageIndicator().queueFrame(current);
				}
			}

			// Triggered on each stopped tick, whether or not counting is enabled.
			if (segment.getPedCrossingIcon() != null) {
				segment.getPedCrossingIcon().trigger();
			}
		}
	}

	/**
	 * Returns the same hitbox object each time, moved to the current position. visible is not used.
	 */
	@Override
	public Polyline createShape(boolean visible) {
		hitbox.setX(getX());
		hitbox.setY(getY());
		return hitbox;
	}

	/**
	 * Only a change of target starts a new delay; repeating the current target leaves a running
	 * delay alone.
	 */
	public void setFlashing(boolean now) {
		if (now != flashTarget) {
			flashDelay = (float) (Math.random() * 8f);
			flashTarget = now;
		}
	}

	@Override
	public void finish() {
		super.finish();
		segment = null;
	}
}
