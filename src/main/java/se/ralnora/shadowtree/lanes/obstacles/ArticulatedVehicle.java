package se.ralnora.shadowtree.lanes.obstacles;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import se.ralnora.shadowtree.lanes.assets.TrafficTextures;
import se.ralnora.shadowtree.lanes.controlled.sound.Game;
import se.ralnora.shadowtree.lanes.core.LaneSimulation;
import se.ralnora.shadowtree.lanes.core.geometry.CompoundShape;
import se.ralnora.shadowtree.lanes.core.geometry.EmptyShape;
import se.ralnora.shadowtree.lanes.core.geometry.Polyline;
import se.ralnora.shadowtree.lanes.core.geometry.Shape;
import se.ralnora.shadowtree.lanes.core.tracks.LaneNode;
import se.ralnora.shadowtree.lanes.core.tracks.TrafficLane;
import se.ralnora.shadowtree.lanes.core.tracks.Vehicle;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

/**
 * A head Car followed by trailing segments. setSegments must be called before activate, enterLane,
 * draw, render, createShape or any per-segment loop, since these read segments and shapes without
 * null checks.
 */
public abstract class ArticulatedVehicle extends Car {

    /**
     * Zero-length placeholder with no sprites. It is never detectable and always yields the empty
     * shape.
     */
    protected class EmptySegment extends Segment {

        public EmptySegment() {
            super(null, 0, 0, 0, 0, 0, 0, 0, 0, 0);
            setDetectable(false);
        }

        @Override
        public void setDetectable(boolean detectable) {
        }

        @Override
        public Polyline createShape(boolean toAdd) {
            return EmptyShape.instance();
        }
    }

    /**
     * Utility holder class for a Vehicle that is part of an ArticulatedVehicle.
     */
    protected class Segment extends Car {

        private Shape shape;

        private int segmentLength;

        public Segment(TrafficTextures.VehicleSprites assets,
                       float maxSpeed, float acceleration, int hx,
                       int hy, int width, int padding,
                       int height, int shadowOffsetX, int shadowOffsetY) {

            super(assets, maxSpeed, acceleration, hx, hy, width, padding, height, shadowOffsetX, shadowOffsetY);

            // Distance this segment adds before the next one in enterLane.
            segmentLength = width - padding;

            rageEnabled = false;
        }

        /**
         * @return false
         */
        @Override
        public boolean isHalted() {
            return false;
        }

        @Override
        public void setPosition(float x, float y) {
            position.set(x, y);
            group.setPosition(x, y);
        }

        public void setShape(Shape shape) {
            this.shape = shape;
        }

        @Override
        protected void attachSegment(LaneNode segment) {
            // Check if the next node represents a split, then we have to ensure the correct segment goes to the
            // correct sub lane

            if (segment.hasBranch()) {
                // If the head already passed this branch node, the segment takes the same next
                // node the head took. Returning early also skips the shape update below.
                for (int i = 0; i < slots.length; i++) {
                    if (slots[i][0] == segment) {
                        super.advanceSegment(segment, slots[i][1]);
                        return;
                    }
                }
            }

            super.attachSegment(segment);

            if (shape != null) {
                shape.setActive(isFinished() || canCollide());
            }
        }

        @Override
        public String getName() {
            return ArticulatedVehicle.this.getName();
        }

        @Override
        public int getPassCount() {
            return ArticulatedVehicle.this.getPassCount();
        }

        /**
         * Sets the speed of a segment. Segments mimic their head.
         */
        @Override
        public void capSpeed(float speed) {
            // Assigns without any capping, so the segment moves at exactly the head's speed.
            this.speed = speed;
        }

        public void setFlags(boolean leftBlocked, boolean rightBlocked, boolean yielding, boolean blink) {
            this.leftBlocked = leftBlocked;
            this.rightBlocked = rightBlocked;
            this.yielding = yielding;
            this.blink = blink;
        }

        @Override
        public void setLeftBlocked(boolean leftBlocked) {
            // Do nothing
        }

        @Override
        public void setRightBlocked(boolean rightBlocked) {
            // Do nothing
        }

        @Override
        public int getMask() {
            return ArticulatedVehicle.this.getMask();
        }

        @Override
        public boolean canDrive() {
            return false;
        }

        @Override
        public Vehicle asVehicle() {
            return ArticulatedVehicle.this;
        }
    }

    /**
     * Temporary vector for segment offsets
     */
    private static final Vector2 segmentOffset = new Vector2(0, 0);

    /**
     * All the segments that follows the head, sorted by head to tail
     */
    protected Segment[] segments;

    private Shape[] shapes;
    private Polyline compoundShape;

    /**
     * The head's length without its padding
     */
    private int spacing;

    /**
     * The current index in the slots of branch from and to nodes.
     */
    private int slotIndex = 0;

    /**
     * Four branch records where [?][0] is a node that has a branch and [?][1] is the head's
     * segment after attaching to that node
     */
    private final LaneNode[][] slots;

    /** A temporary color holder */
    private final Color savedColor = new Color();

    private boolean colorize;

    private boolean effectsEnabled = false;

    public ArticulatedVehicle(TrafficTextures.VehicleSprites assets, float maxSpeed, float acceleration, int hx,
                              int hy, int width, int padding, int height, int shadowOffsetX, int shadowOffsetY, boolean colorize) {

        super(assets, maxSpeed, acceleration, hx, hy, width, padding, height, shadowOffsetX, shadowOffsetY);
        this.colorize = colorize;

        spacing = width - padding;

        // Ring buffer of four branch records. A fifth branch overwrites the oldest, and a segment
        // reaching that node then takes the plain superclass path.
        slots = new LaneNode[4][2];
    }

    /**
     * @return false
     */
    @Override
    public boolean isHalted() {
        return false;
    }

    @Override
    public void activate() {
        super.activate();
        for (int i = 0; i < segments.length; i++) {
            segments[i].activate();
        }
    }

    @Override
    public int getLayerMask() {
        if (laneIndex == 0) {
            // Lane 0 adds flags 4 and 2; every other lane adds 0x10 and 8.
            return super.getLayerMask() | 4 | 2;
        }
        return super.getLayerMask() | 0x10 | 8;
    }

    /**
     * Draws the head first, then every segment with the batch's original color.
     *
     * @param batch to draw on
     * @param layer render layer mask
     * @param parentAlpha alpha passed on to every part
     */
    @Override
    public void draw(Batch batch, int layer, float parentAlpha) {
        if (isDetectable()) {
            // The colour is saved before the head draws and restored before each segment, so a
            // colour left by one part does not tint the next.
            Color color = batch.getColor();
            savedColor.set(color);
            super.draw(batch, layer, parentAlpha);
            for (int i = 0; i < segments.length; i++) {
                batch.setColor(savedColor);
                segments[i].draw(batch, layer, parentAlpha);
            }
        }
    }

    /**
     * Overrode to record branch nodes, so segments can follow the head into the same sub lane.
     *
     * @param segment reached
     */
    @Override
    protected void attachSegment(LaneNode segment) {
        super.attachSegment(segment);

        if (segment.hasBranch()) {
            slots[slotIndex][0] = segment;
            slots[slotIndex][1] = this.segment;
            // Wraps 0..3 to stay inside slots.
            slotIndex = (slotIndex + 1) % 4;
        }

        // Uses super.canCollide so only the head decides this shape; the override also reports
        // colliding segments.
        shapes[0].setActive(super.canCollide());
    }

    /**
     * Overrode to enter all segments into the lane as well and place them behind the head, each
     * spaced by the length of the parts in front of it.
     *
     * @param segment where the head was entered
     */
    @Override
    public void enterLane(LaneNode segment, TrafficLane laneFrom, LaneSimulation scene) {
        // Entering a lane cancels any running pause.
        pausing = false;

        super.enterLane(segment, laneFrom, scene);

        // Direction from the entered node to its next node
        segmentOffset.set(
                segment.getNextNode().x - segment.x,
                segment.getNextNode().y - segment.y
        );

        // The head targets the first segment's position
        int initialOffset = spacing;
        setTargetPoint(true, segments[0].getPosition());

        Color color = assets.pickRandomColor();

        if (colorize) {
            setTint(color);
        }

        for (int i = 0; i < segments.length; i++) {
            segments[i].enterLane(segment, laneFrom, scene);
            // For a Tram (head 75, segments 21, 75, 0) the offsets are 75, 96 and 171.
            segmentOffset.setLength(initialOffset);
            segments[i].setPosition(
                    segment.x - segmentOffset.x,
                    segment.y - segmentOffset.y
            );
            // Grows after placing, so each segment sits behind the combined length of every part
            // in front of it.
            initialOffset += segments[i].segmentLength;
            if (i < segments.length - 1) {
                segments[i].setTargetPoint(true, segments[i + 1].getPosition());
            } else {
                // The last segment targets a point one offset behind itself
                segments[i].getTargetPoint().set(
                        segments[i].getPosition().x - segmentOffset.x,
                        segments[i].getPosition().y - segmentOffset.y
                );
            }
            if (colorize) {
                segments[i].setTint(color);
            }
        }

        // Branch records from the previous lane are cleared so segments are not steered by stale
        // nodes.
        for (int i = 0; i < slots.length; i++) {
            slots[i][0] = null;
            slots[i][1] = null;
        }

        slotIndex = 0;
    }

    /**
     * Set the segments of this vehicle. Generates a shape for them and a compound shape for the whole
     * vehicle.
     *
     * @param segments of the vehicle body, sorted from head to tail
     */
    public void setSegments(Segment[] segments) {
        this.segments = segments;

        // Head = [0], segments = [1..n], total n+1
        shapes = new Shape[1 + segments.length];

        // Index 0 wraps the head's own shape from super, not the compound shape.
        shapes[0] = new Shape(super.createShape(false));

        for (int i = 0; i < segments.length; i++) {
            shapes[i + 1] = new Shape(segments[i].createShape(false));
            segments[i].setShape(shapes[i + 1]);
        }

        compoundShape = new CompoundShape(shapes);
    }

    /**
     * Overrode to render all sub segments.
     *
     * @param renderer to use
     */
    @Override
    public void drawDebug(ShapeRenderer renderer) {
        super.drawDebug(renderer);
        for (int i = 0; i < segments.length; i++) {
            segments[i].drawDebug(renderer);
        }
    }

    private boolean pausing = false;
    private float pauseElapsed;
    private float duration;

    @Override
    public void updatePosition(float delta, float frames) {
        // While paused neither head nor segments move. The pause ends once accumulated time is
        // strictly greater than duration.
        if (pausing) {
            pauseElapsed += delta;
            if (pauseElapsed > duration) {
                pausing = false;
            }
        } else {
            super.updatePosition(delta, frames);
            for (int i = 0; i < segments.length; i++) {
                // Speed is copied before each segment moves so the whole body advances in step.
                segments[i].capSpeed(speed);
                segments[i].updatePosition(delta, frames);
            }

            if (effectsEnabled && !isFinished()) {
                // Effects come from every sixth segment starting at index 0. With the Tram's three
                // segments only the first emits, and only above speed 0.5.
                for (int i = 0; i < segments.length; i += 6) {
                    Vehicle seg = segments[i];
                    if (seg.getSpeed() > 0.5f) {
                        Game.getInstance().playPositional(Game.getInstance().train, seg.getX(), seg.getY());
                    }
                }
            }
        }
    }

    @Override
    public void setMask(int mask) {
        super.setMask(mask);
        for (int i = 0; i < segments.length; i++) {
            segments[i].setMask(mask);
        }
    }

    @Override
    public void updateBlink(float delta, float hour) {
        super.updateBlink(delta, hour);
        for (int i = 0; i < segments.length; i++) {
            // Segments ignore setLeftBlocked and setRightBlocked, so their flags are pushed here
            // after the head updates its own.
            segments[i].setFlags(leftBlocked, rightBlocked, yielding, blink);
        }
    }

    public void startPause(float seconds) {
        duration = seconds;
        pauseElapsed = 0;
        pausing = true;
    }

    /**
     * Creates and returns a segmented shape for all vehicle parts.
     *
     * @param toAdd visibility passed to every part shape
     * @return a vehicle shape
     */
    @Override
    public Polyline createShape(boolean toAdd) {
        for (int i = 0; i < shapes.length; i++) {
            shapes[i].setVisible(toAdd);
        }

        super.createShape(toAdd);
        for (int i = 0; i < segments.length; i++) {
            segments[i].createShape(toAdd);
        }
        // Callers get the compound of head and segments, not the head's own shape.
        return compoundShape;
    }

    public void setEffectsEnabled(boolean effectsEnabled) {
        this.effectsEnabled = effectsEnabled;
    }

    @Override
    public void finish() {
        // All shapes are made active before the head and segments finish.
        for (int i = 0; i < shapes.length; i++) {
            shapes[i].setActive(true);
        }
        super.finish();

        for (int i = 0; i < segments.length; i++) {
            segments[i].finish();
        }
    }

    @Override
    public boolean hasNoSegment() {
        // Depends only on the tail segment.
        return segments[segments.length - 1].hasNoSegment();
    }

    @Override
    public void applyDrag() {
        super.applyDrag();
        for (int i = 0; i < segments.length; i++) {
            segments[i].applyDrag();
        }
    }

    @Override
    public boolean canCollide() {
        // One colliding segment counts as the whole vehicle colliding.
        for (int i = 0; i < segments.length; i++) {
            if (segments[i].canCollide()) {
                return true;
            }
        }
        return super.canCollide();
    }

    @Override
    public void leave() {
        // Segments leave before the head.
        for (int i = 0; i < segments.length; i++) {
            segments[i].leave();
        }
        super.leave();
    }
}
