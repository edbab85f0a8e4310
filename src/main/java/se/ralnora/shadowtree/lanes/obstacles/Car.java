package se.ralnora.shadowtree.lanes.obstacles;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;

import se.ralnora.shadowtree.lanes.GameSettings;
import se.ralnora.shadowtree.lanes.PhysicsWorld.BodyCallback;
import se.ralnora.shadowtree.lanes.assets.TrafficTextures;
import se.ralnora.shadowtree.lanes.assets.TrafficTextures.VehicleSprites;
import se.ralnora.shadowtree.lanes.controlled.sound.Game;
import se.ralnora.shadowtree.lanes.core.LaneSimulation;
import se.ralnora.shadowtree.lanes.effects.SmokePuffs;
import se.ralnora.shadowtree.lanes.core.geometry.Point;
import se.ralnora.shadowtree.lanes.core.geometry.Polyline;
import se.ralnora.shadowtree.lanes.core.geometry.Rectangle;
import se.ralnora.shadowtree.lanes.trail.SkidMarks;
import se.ralnora.shadowtree.lanes.effects2.ActorGroup;
import se.ralnora.shadowtree.lanes.effects2.Arrowhead;
import se.ralnora.shadowtree.lanes.core.tracks.LaneNode;
import se.ralnora.shadowtree.lanes.core.tracks.TrafficLane;
import se.ralnora.shadowtree.lanes.core.tracks.Vehicle;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * Represents a car and all its parts.
 */
public class Car extends Vehicle implements Flashable {
    /** Used to convert between meters and pixels. */
    private float metersPerPixel = 0.01f;
    /**
     * Stored by setEnabled and used to scale the blink clock.
     */
    private float rageScale;
    protected boolean rageEnabled = true;
    protected boolean lastRageEnabled = true;
    /** Delay of the first blinking from the start. */
    protected float initialDelay = 8f;
    /** Duration between two consecutive blinking. */
    protected float blinkInterval = 8f;
    /** Tick of the blinking intervals. */
    private float elapsed;
    /** When the next blinking phase starts. */
    private float nextBlinkTime;
    /**
     * Seconds spent slowing or standing. More than 0.4 counts as yielding.
     */
    private float stoppedTime;
    /** The phase of the blinking. */
    private int phase;
    /** Tells if the phase is currently blinking. */
    private boolean blinking;
    /** Tells if the blinking is on (hidden during off-phase of the blinking). */
    private boolean blinkOn;
    /** The counter for changing blinkOn during blinking. */
    private float blinkToggleTimer;
    /** The counter for how many times something has been blinked. */
    private int blinkCount;
    /** Time elapsed. */
    private float totalTime;
    /** Selects the brighter alpha for the brake light and the brake glow. */
    private boolean night = true;
    /** Tells if you may show signal. */
    private boolean showSignal = true;
    private float previousSpeed;

    private TextureRegion stopTexture = TrafficTextures.getInstance().getRegion("stop");
    private TextureRegion waitTexture = TrafficTextures.getInstance().getRegion("wait");

    private BlinkListener listener;

    /**
     * The physics body exists only after finishing, once the creation callback has run.
     */
    private Body physicsBody;

    private SkidMarks skidMarks;
    private SmokePuffs smoke;

    private float bodyAngle;

    private final Polyline bounds;

    /**
     * Randomized on each lane entry and compared with the distance in updateBlink.
     */
    private float duskTime;
    private float dawnTime;

    private int engineSoundId;

    /** Cleared by createShape; the debug outline is drawn only from a fresh shape. */
    private boolean shapeDirty = true;

    /** Hidden cars are not drawn (ExpiringItem blinks a wreck before it is removed). */
    private boolean visible = true;

    /**
     * Creates a car. A group is formed that consists of the car's sprites.
     *
     * @param data
     *            Sprites of the vehicle, or null for a car without sprites.
     */

    public Car(VehicleSprites data, float maxSpeed, float acceleration, int hx, int hy, int width, int padding, int height, int shadowOffsetX, int shadowOffsetY) {
        this(data, maxSpeed, acceleration, hx, hy, width, padding, height, shadowOffsetX, shadowOffsetY, 0);
    }

    public Car(VehicleSprites data, float maxSpeed, float acceleration, int hx, int hy, int width, int padding, int height, int shadowOffsetX, int shadowOffsetY, int brakeLightOffset) {
        // With width 120 and padding 40, the length passed up is 80, matching bodyLength.
        super(maxSpeed, acceleration, width - padding, padding, 1f);
        setDetectable(false);
        bounds = new Rectangle(0, 0, width, height,
                width, height / 2);
        this.assets = data;
        // Integer division truncates toward zero, so width 121 gives bodyHalfWidth 60 and bodyOffsetX
        // -60.
        bodyHalfWidth = width / 2;
        halfHeight = height / 2;
        bodyOffsetX = -width / 2;
        bodyLength = width - padding;
        // With padding 40, rearOffset is -40. pathLength, bodyLength and rearOffset only feed the
        // skid marks.
        rearOffset = -padding;
        pathLength = height - 4;
        // With width 120, hx 8, height 50 and hy 6, fullWidth is 128 and fullHeight is 31.
        int fullWidth = width + hx;
        int fullHeight = halfHeight + hy;

        this.group = new ActorGroup();

        // A car without sprites has no parts. draw, setTint and enterLane all check body for null.
        if (data == null) {
            this.shadow = null;
            this.brakeLight = null;
            this.body = null;
            this.frontLight = null;
            this.rightTurn = null;
            this.leftTurn = null;
            this.brakeGlow = null;
            this.cabin = null;
            this.leftIndicator = null;
            this.rightIndicator = null;
            this.hazardIndicator = null;
            this.fifthPart = null;
        } else {
            // Shadow, only when shadows are enabled
            if (GameSettings.getInstance().isShadows()) {
                shadow = new Arrowhead(data.getSecondPart());
                shadow.setOrigin(fullWidth, fullHeight);
                shadow.setPosition(-fullWidth + shadowOffsetX, -fullHeight + shadowOffsetY);
                group.addActor(shadow);
            } else {
                shadow = null;
            }

            // Brake light, only for mirrored sprites
            if (data.isMirrored()) {
                TextureRegion headlight = data.getHeadlightSprite();
                brakeLight = new Image(headlight);
                brakeLight.setOrigin(6 + brakeLightOffset, headlight.getRegionHeight() / 2);
                brakeLight.setPosition(-6 - brakeLightOffset, -headlight.getRegionHeight() / 2);
                group.addActor(brakeLight);
            } else {
                brakeLight = null;
            }

            // Main body part
            body = new Arrowhead(data.getFirstPart());
            body.setOrigin(fullWidth, fullHeight);
            body.setPosition(-fullWidth, -fullHeight);
            group.addActor(body);

            // Front headlights
            // Optional feature
            if (data.getThirdPart() != null) {
                frontLight = new Image(data.getThirdPart());
                frontLight.setOrigin(fullWidth, fullHeight);
                frontLight.setPosition(-fullWidth, -fullHeight);
                group.addActor(frontLight);

            } else {
                frontLight = null;
            }

            // The fifth part
            // Optional feature
            if (data.getFifthPart() != null) {
                fifthPart = new Arrowhead(data.getFifthPart());
                fifthPart.setOrigin(fullWidth, fullHeight);
                fifthPart.setPosition(-fullWidth, -fullHeight);
                group.addActor(fifthPart);
            } else {
                fifthPart = null;
            }

            // Right side indicator
            // Optional feature
            if (data.getRightHalf() != null) {
                rightTurn = new Image(data.getRightHalf());
                rightTurn.setOrigin(fullWidth, 0);
                rightTurn.setPosition(-fullWidth, 0);
                group.addActor(rightTurn);
            } else {
                rightTurn = null;
            }

            // Left side indicator
            // Optional feature
            if (data.getLeftHalf() != null) {
                leftTurn = new Image(data.getLeftHalf());
                leftTurn.setOrigin(fullWidth, fullHeight);
                leftTurn.setPosition(-fullWidth, -fullHeight);
                group.addActor(leftTurn);
            } else {
                leftTurn = null;
            }

            // CABIN
            cabin = new Arrowhead(data.getPlaceholder());
            cabin.setSize(width, height);
            cabin.setOrigin(fullWidth - hx, fullHeight - hy);
            cabin.setPosition(-(fullWidth - hx), -(fullHeight - hy));
            group.addActor(cabin);

            // BRAKE GLOW
            // Optional feature (requires lights and the fourth sprite)
            if (GameSettings.getInstance().isLights()
                    && data.getFourthPart() != null) {
                brakeGlow = new Image(data.getFourthPart());
                brakeGlow.setOrigin(fullWidth, fullHeight);
                brakeGlow.setPosition(-fullWidth, -fullHeight);
                group.addActor(brakeGlow);
            } else {
                brakeGlow = null;
            }

            // LEFT, RIGHT & EMERGENCY ARROW
            TextureRegion indicatorHalf = TrafficTextures.getInstance()
                    .getRegion("extra_indicator");
            if (GameSettings.getInstance().isLights()
                    && data.getLeftHalf() != null) {
                // LEFT
                leftIndicator = new Image(indicatorHalf);
                leftIndicator.setColor(Color.YELLOW);
                leftIndicator.setSize(50 + width, -30);
                leftIndicator.setOrigin(25 + width, -5);
                leftIndicator.setPosition(-leftIndicator.getOriginX(), -leftIndicator.getOriginY());
                group.addActor(leftIndicator);
            } else {
                leftIndicator = null;
            }
            if (GameSettings.getInstance().isLights()
                    && data.getRightHalf() != null) {
                // RIGHT
                rightIndicator = new Image(indicatorHalf);
                rightIndicator.setColor(Color.YELLOW);
                rightIndicator.setSize(50 + width, 30);
                rightIndicator.setOrigin(25 + width, 5);
                rightIndicator.setPosition(-rightIndicator.getOriginX(), -rightIndicator.getOriginY());
                group.addActor(rightIndicator);
            } else {
                rightIndicator = null;
            }

            if (GameSettings.getInstance().isLights()
                    && GameSettings.getInstance().isIntro()
                    && data.getThirdPart() != null) {
                // EMERGENCY
                hazardIndicator = new Image(indicatorHalf);
                hazardIndicator.setColor(Color.RED);
                hazardIndicator.setSize(50, 30 + height);
                hazardIndicator.setOrigin(30 + width, (30 + height) / 2);
                hazardIndicator.setPosition(-hazardIndicator.getOriginX(), -hazardIndicator.getOriginY());
                group.addActor(hazardIndicator);
            } else {
                hazardIndicator = null;
            }
        }

    }

    /**
     * The field is cleared before destroying, so physicsBody never refers to a destroyed body and a
     * second call does nothing.
     */
    private void releaseBody() {
        if (physicsBody != null) {
            final Body oldBody = physicsBody;
            physicsBody = null;

            GameSettings.getInstance().getPhysicsWorld().scheduleRemoval(oldBody);
        }
    }

    @Override
    public boolean isHalted() {
        // The car reports halted until the blink sequence sets ignoreSignal.
        return !ignoreSignal;
    }

    /**
     * Every lane entry restarts the sequence at phase 1 with the first blink due at initialDelay.
     */
    @Override
    public void reset() {
        elapsed = 0;
        phase = 1;
        nextBlinkTime = initialDelay;
        blinkToggleTimer = 0;
        blinkCount = 0;
        blinkOn = true;
        blinking = false;
        ignoreSignal = false;
        totalTime = 0;
        rageEnabled = lastRageEnabled;
    }

    @Override
    public boolean isEnabled() {
        return rageEnabled;
    }

    /**
     * Checks if car has been stopped.
     *
     */
    public boolean isStopped() {
        return ignoreSignal;
    }

    public void disableDriving() {
        setEnabled(false, rageScale);
    }

    /**
     * Creates the skid marks left behind by the car.
     *
     */

    public SkidMarks createSkidMarks() {
        // Each call replaces the previous skid marks. Entering a lane drops them.
        skidMarks = new SkidMarks(laneIndex, 4, 100, pathLength, bodyLength, rearOffset);
        return skidMarks;
    }

    /**
     * Creates the smoke puffs following the car.
     *
     */
    public SmokePuffs createSmoke() {
        // The smoke origin is truncated to whole pixels, here and in updatePosition.
        smoke = new SmokePuffs(false, 0.45f, (int) position.x, (int) position.y, Palette.pickRandom(Palette.SIGN_COLORS));
        return smoke;
    }

    @Override
    public int getLayerMask() {
        // Undetectable cars report no kind, and the constructor starts them undetectable. Every
        // lane shares 0x200. Lanes 0 and 1 add their own pair of bits, and every other index
        // shares 0x40 | 0x20.
        if (isDetectable()) {
            if (laneIndex == 0) {
                return super.getLayerMask() | 4 | 2 | 0x200;
            } else if (laneIndex == 1) {
                return super.getLayerMask() | 0x10 | 8 | 0x200;
            } else {
                return super.getLayerMask() | 0x40 | 0x20 | 0x200;
            }
        } else {
            return 0;
        }
    }

    public void setTint(Color color) {
        if (body != null) {
            body.setColor(color);
        }
    }

    @Override
    public void draw(Batch batch, int layer, float parentAlpha) {
        // layer selects one layer per call. Bits 0x2a draw the shadow, lights and arrows,
        // bits 0x54 draw the body, and anything else draws the wait or stop icon. A value such as
        // 6 matches both masks but only draws the first layer.
        if (body == null || !visible) {
            return;
            // Shadow, brake light and indicator arrows
        } else if ((layer & 0x2a) != 0) {

            // SHADOW
            if (shadow != null) {
                shadow.draw(batch,  parentAlpha);
            }

            // BRAKE LIGHT
            if (showSignal && blinkOn && brakeLight != null) {
                brakeLight.draw(batch, night ? 0.7f : 0.2f);
            }

            // EMERGENCY
            if (yielding && hazardIndicator != null) {
                hazardIndicator.draw(batch, 0.7f);
            }

            // LEFT
            if (blink && leftBlocked && leftIndicator != null) {
                leftIndicator.draw(batch, parentAlpha);
            }
            // RIGHT
            if (blink && rightBlocked && rightIndicator != null) {
                rightIndicator.draw(batch, parentAlpha);
            }

            // Body and its lights
        } else if ((layer & 0x54) != 0) {
            Arrowhead part = body;

            // Once finished, fifthPart replaces the body. Without it, the body is drawn with the
            // cabin on top.
            if (isFinished()) {
                // once finished, draw the fifth part, or the body with the cabin
                if (fifthPart != null) {
                    part = fifthPart;
                } else {
                    body.draw(batch, parentAlpha);
                    part = this.cabin;
                }
            }

            part.draw(batch,  parentAlpha);

            // BRAKE GLOW

            if ( showSignal && brakeGlow != null) {
                brakeGlow.draw(batch, night ? parentAlpha : 0.7f);
            }

            // FRONT LIGHTS
            if ( yielding && frontLight != null) {
                frontLight.draw(batch, parentAlpha);
            }

            // LEFT
            if (blink && leftBlocked && leftTurn != null) {
                leftTurn.draw(batch, parentAlpha);
            }

            // RIGHT
            if (blink && rightBlocked && rightTurn != null) {
                rightTurn.draw(batch, parentAlpha);
            }

        } else {
            // WAIT
            if (this.isBraking()) {
                // Braking takes priority over yielding. Both icons are centered on getFocus() and
                // rotated by -viewRotation.
                batch.setColor(Color.WHITE);
                batch.draw(
                        this.waitTexture,
                        this.getFocus().x - this.waitTexture.getRegionWidth() / 2,
                        this.getFocus().y - this.waitTexture.getRegionHeight() / 2,
                        this.waitTexture.getRegionWidth() / 2,
                        this.waitTexture.getRegionHeight() / 2,
                        this.waitTexture.getRegionWidth(),
                        this.waitTexture.getRegionHeight(),
                        1f,
                        1f,
                        -GameSettings.viewRotation
                );
                // STOP
            } else if(this.isYielding()) {
                batch.setColor(Color.WHITE);
                batch.draw(
                        this.stopTexture,
                        this.getFocus().x - this.stopTexture.getRegionWidth() / 2,
                        this.getFocus().y - this.stopTexture.getRegionHeight() / 2, // pos
                        this.stopTexture.getRegionWidth() / 2,
                        this.stopTexture.getRegionHeight() / 2,
                        this.stopTexture.getRegionWidth(),
                        this.stopTexture.getRegionHeight(), // size
                        1f,
                        1f, // scale
                        -GameSettings.viewRotation
                );
            }
        }

        // The corner piece is indexed by phase - 1, so 0 to 2. It sits midway between the position
        // and the target point. The wobble is 6 * sin(2π·totalTime), so 6 pixels with a period of
        // 1 second, applied on x when viewRotation is nonzero and on y otherwise.
        if (!isFinished() && (blinking || ignoreSignal)) {
            TextureRegion texture = TrafficTextures.getInstance().cornerPieces[phase - 1];
            float wobbleOffset = 6 * (float) Math.sin(totalTime
                    * Math.PI * 2);
            batch.setColor(Color.WHITE);
            batch.draw(
                    texture,
                    this.getPosition().x + (this.getTargetPoint().x - this.getPosition().x) / 2 - texture.getRegionWidth() / 2 + (GameSettings.viewRotation == 0 ? 0 : wobbleOffset),
                    this.getPosition().y + (this.getTargetPoint().y - this.getPosition().y) / 2 - texture.getRegionHeight() / 2 + (GameSettings.viewRotation == 0 ? wobbleOffset : 0), // pos
                    texture.getRegionWidth() / 2,
                    texture.getRegionHeight() / 2, // center
                    texture.getRegionWidth(),
                    texture.getRegionHeight(), // size
                    1f,
                    1f, // scale
                    -GameSettings.viewRotation
            );
        }

    }

    @Override
    public void enterLane(LaneNode node, TrafficLane segment,
            LaneSimulation sim) {
        super.enterLane(node, segment, sim);
        // The group is moved to the new lane position before the state of the previous run is
        // dropped.
        this.group.setPosition(position.x, position.y);
        this.group.setRotation((float) Math.toDegrees(heading));
        // The physics body, skid marks and smoke from the previous run are discarded.
        releaseBody();
        skidMarks = null;
        smoke = null;
        visible = true;
        if (this.body != null) {
            assets.randomizeTint(this.body.getColor());
            Color extraColor = assets.pickRandomAltColor();
            if (brakeLight != null) {
                brakeLight.setColor(extraColor);
            }
            if (brakeGlow != null) {
                brakeGlow.setColor(extraColor);
            }
        }
        // Adding a random value in [0, 1) to each bound spreads cars sharing the same clock gap.
        duskTime = sim.getClock().getSeason().getDusk() + (float) Math
                .random();
        dawnTime = sim.getClock().getSeason().getDawn() + (float) Math
                .random();
        // reset() comes last so the blink state starts clean after the lane setup.
        reset();
    }

    @Override
    public void setListener(BlinkListener listener) {
        this.listener = listener;

    }

    @Override
    public void setEnabled(boolean enable, float rageScale) {
        // lastRageEnabled keeps the state from before this call so that reset() can restore it.
        // Disabling also stops blinking and clears ignoreSignal.
        this.lastRageEnabled = this.rageEnabled;
        this.rageEnabled = enable;

        if (!enable) {
            this.blinking = false;
            this.ignoreSignal = false;
        }

        this.rageScale = rageScale;

    }

    @Override
    public void drawDebug(ShapeRenderer renderer) {
        super.drawDebug(renderer);

        renderer.setColor(Color.YELLOW);

        // Outline of the collision shape
        Point[] outline = bounds.getPoints();
        // The outline is drawn only from a fresh shape of a finished or colliding car. n points give
        // n - 1 segments.
        if (!shapeDirty && (isFinished() || canCollide())) {
            for (int i = 0; i < outline.length - 1; ++i) {
                renderer.line(outline[i].getX(), outline[i].getY(), outline[i + 1].getX(),
                        outline[i + 1].getY());
            }
        }

    }

    @Override
    public void updateSpeed(float etime) {
        if (!isFinished()) {
            previousSpeed = speed;
            super.updateSpeed(etime);

            // Mode 1 forces stoppedTime above the 0.4 threshold. yielding is computed before
            // stoppedTime is updated, so it reflects the previous call.
            if (mode == 1) {
                stoppedTime = 1.4f;
            }
            yielding = stoppedTime > 0.4f;

            // Slowing counts as stopping. With previousSpeed 10, a speed of 9.8 is below 9.9 and
            // accumulates time.
            if (speed == 0
                    || speed < (previousSpeed * 0.99f)) {
                stoppedTime += etime;
            } else {
                stoppedTime = 0;
            }
        }

    }

    @Override
    public void updatePosition(float delta, float frames) {
        if (this.smoke != null) {
            this.smoke.setOrigin((int) position.x, (int) position.y);
        }
        // While driving, the superclass moves the car. After finishing, the position follows the
        // physics body, converted from meters to pixels: 1.5 m / 0.01 gives 150 px. Skid marks are
        // only added in that phase.
        if (!isFinished()) {
            super.updatePosition(delta, frames);
        } else if (physicsBody != null) {
            this.position.x = physicsBody.getTransform().getPosition().x
                    / metersPerPixel;
            this.position.y = physicsBody.getTransform().getPosition().y
                    / metersPerPixel;
            this.bodyAngle = physicsBody.getTransform().getRotation();

            if (skidMarks != null) {
                skidMarks.addMark(position, bodyAngle);
            }
        }

        this.group.setPosition(this.position.x, this.position.y);

        this.isBraking();

        // The group's rotation uses the physics angle once finished and the lane heading before
        // that.
        this.group.setRotation((float) Math.toDegrees(this.isFinished() ? bodyAngle : heading));

    }

    @Override
    public void updateBlink(float elapsedTime, float hour) {
        super.updateBlink(elapsedTime, hour);
        // Blinking only advances while the car stands enabled and unfinished outside states 7, 8
        // and 9. Once ignoreSignal is set this branch is skipped, so elapsed and totalTime keep
        // growing and the corner piece keeps wobbling.
        if (!ignoreSignal && (isFinished() || !rageEnabled || speed != 0
                || state == 8 || state == 7 || state == 9)) {
            // night is true when the hour lies before dawnTime or after duskTime. It picks
            // the brighter brake alpha.
            night = hour < dawnTime
                    || hour > duskTime;
            blinkOn = true;
            blinking = false;
        } else {
            // The blink clock runs in scaled time. With rageScale = 2 and a factor of 1, the default
            // initialDelay of 8 fires after 4 seconds.
            elapsed += (elapsedTime * rageScale)
                    * this.speedProfile.getRageScale();
            totalTime += elapsedTime;
            if (!ignoreSignal) {
                // If a new interval starts while still blinking, the phase advances without
                // notifying the listener. Phase 3 never increments, so phase stays between 1 and
                // 3.
                if (elapsed >= nextBlinkTime) {
                    if (blinking) {
                        if (phase == 3) {
                            ignoreSignal = true;
                        } else {
                            phase++;

                        }
                    }
                    nextBlinkTime += blinkInterval;
                    blinking = true;
                    blinkCount = 0;
                    // Priming at 0.5 means that with a factor of 1 or more the first toggle
                    // happens in this same call.
                    blinkToggleTimer = 0.5f;
                }
                if (blinking) {
                    blinkToggleTimer += elapsedTime;
                    // A toggle comes every 0.5 / factor seconds. Six toggles make three on/off
                    // cycles, which is 3 seconds at factor 1, and blinkOn ends back at true.
                    if (blinkToggleTimer >= 0.5f
                            / this.speedProfile.getRageScale()) {
                        blinkToggleTimer = 0;
                        blinkOn = !blinkOn;
                        blinkCount++;
                        // The car honks on off-toggles only in phases 2 and 3.
                        if (!blinkOn && phase > 1) {
                            Game.getInstance().play(Game.getInstance().honk);
                        }
                        if (blinkCount >= 6) {
                            blinking = false;
                            if (listener != null) {
                                // The listener receives the phase that just completed, before it
                                // is incremented.
                                listener.onBlink(this, phase);
                            }
                            if (phase == 3) {
                                ignoreSignal = true;
                            } else {
                                phase++;
                            }
                        }
                    }
                }
            }
        }
        // Stop indicators block the right side in state 8 and the left side in state 9. The
        // segment's flip setting swaps the sides.
        if (this.state == 8 && this.segment.isStopIndicators()) {
            setRightBlocked(!this.segment.isStopIndicatorsFlip());
            setLeftBlocked(this.segment.isStopIndicatorsFlip());
        } else if (this.state == 9 && this.segment.isStopIndicators()) {
            setLeftBlocked(!this.segment.isStopIndicatorsFlip());
            setRightBlocked(this.segment.isStopIndicatorsFlip());
        }
    }

    /**
     * Blocks or releases the car. Blocking marks both sides as blocked and
     * disables driving; releasing clears both sides and resets the blinking.
     *
     * @param block
     */
    @Override
    public void setBlocked(boolean block) {
        // Releasing calls reset(), which restores rageEnabled to the state it had before the disabling
        // done on block.
        if (block) {
            this.leftBlocked = true;
            this.rightBlocked = true;
            this.setEnabled(false, rageScale);
        } else {
            this.leftBlocked = false;
            this.rightBlocked = false;
            this.reset();
        }
    }

    @Override
    public Polyline createShape(boolean fresh) {
        // The same bounds instance is updated in place and returned on every call. Its rotation is
        // the negated angle.
        this.shapeDirty = false;
        bounds.setX(this.getX());
        bounds.setY(this.getY());
        bounds.setRotation(-(this.isFinished() ? bodyAngle : heading));

        return bounds;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setSignalEnabled(boolean flag) {
        this.showSignal = flag;

    }

    @Override
    public void finish() {
        // A physics body is requested only on the first finish. It is created asynchronously
        // through bodyListener, and no body is requested when either half extent is 0 (width or height
        // below 2).
        if (!isFinished()) {
            bodyAngle = heading;
            if (
                bodyHalfWidth > 0 && halfHeight > 0) {
                BodyDef def = new BodyDef();
                def.type = BodyDef.BodyType.DynamicBody;
                def.position.set(0, 0);
                def.linearDamping = 1.6f;
                // Pixel values are converted to meters: 50 px times 0.01 gives 0.5.
                def.linearVelocity.x = (direction.x * 50) * metersPerPixel;
                def.linearVelocity.y = (direction.y * 50) * metersPerPixel;
                def.angularDamping = 1;
                def.angularVelocity = 0;

                GameSettings.getInstance().getPhysicsWorld()
                        .scheduleCreation(def, this.bodyListener);
            }
        }
        super.finish();

        // Both sides count as blocked after finishing only when there is no fifthPart. With one,
        // yielding is cleared instead.
        this.rightBlocked = this.leftBlocked = this.fifthPart == null;
        if (this.fifthPart != null) {
            this.yielding = false;
        }
    }

    @Override
    public void leave() {
        // The physics body is released before the superclass removes the car.
        releaseBody();
        super.leave();
        if (smoke != null) {
            smoke.setLooping(false);
        }
    }

    private final int pathLength;

    private final int bodyLength;

    private final int rearOffset;

    protected final VehicleSprites assets;

    /* The scene actor group holding all parts. */
    protected final Group group;
    // The shadow, only present when shadows are enabled.
    protected final Arrowhead shadow;
    // The brake light, only present for mirrored sprites.
    protected final Image brakeLight;
    // The car body.
    protected final Arrowhead body;
    // The front lights, drawn while yielding.
    protected final Image frontLight;
    // The right turn indicator, drawn while blinking with the right side blocked.
    protected final Image rightTurn;
    // The left turn indicator, drawn while blinking with the left side blocked.
    protected final Image leftTurn;
    // The brake glow, only present when lights are enabled.
    protected final Image brakeGlow;
    // The cabin, drawn over the body once finished.
    protected final Arrowhead cabin;
    // The left indicator arrow, drawn while blinking with the left side blocked.
    private final Image leftIndicator;
    // The right indicator arrow, drawn while blinking with the right side blocked.
    private final Image rightIndicator;
    // The emergency arrow, drawn while yielding.
    private final Image hazardIndicator;
    // The optional part drawn instead of the body once finished.
    protected final Arrowhead fifthPart;

    // The half of the width used for the box2d body.
    private final int bodyHalfWidth;
    // The half of the height used for the box2d body.
    private final int halfHeight;
    // The horizontal offset of the box2d body's center.
    private final int bodyOffsetX;

    // Called when the physics body has been created.
    private final BodyCallback bodyListener = new BodyCallback() {
        @Override
        public void onBodyCreated(Body body) {
            // The body may arrive after the car stopped being finished. In that case it is not
            // attached here but removed again.
            if (Car.this.isFinished()) {
                Car.this.physicsBody = body;
                PolygonShape shape = new PolygonShape();
                // The box uses half extents in meters, centered bodyOffsetX left of the origin. Width
                // 121 gives 60 px, so 0.6 m, with the center at -0.6 m.
                shape.setAsBox(((Car.this.bodyHalfWidth * Car.this.metersPerPixel)),
                        (Car.this.halfHeight * Car.this.metersPerPixel),
                        new Vector2(Car.this.bodyOffsetX * Car.this.metersPerPixel, 0),
                        0);
                FixtureDef fixtureDef = new FixtureDef();
                fixtureDef.shape = shape;
                fixtureDef.density = 100;
                fixtureDef.friction = 1;
                fixtureDef.restitution = 0;

                Car.this.physicsBody.createFixture(fixtureDef);

                shape.dispose();

                // The body is placed at the car's current pixel position in meters and at its
                // heading.
                Car.this.physicsBody.setTransform((Car.this.getX()) * Car.this.metersPerPixel,
                        (((Car.this.getY()) * Car.this.metersPerPixel)),
                        Car.this.heading);
            } else {
                GameSettings.getInstance().getPhysicsWorld().scheduleRemoval(body);
            }
        }
    };

}
