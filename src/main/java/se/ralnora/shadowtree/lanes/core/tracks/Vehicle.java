/*
 * Drives one vehicle along a chain of LaneNode objects and picks its speed each step from the
 * nearest constraint ahead. enterLane resets the vehicle and attaches it to a start node.
 * advanceSegment then chooses each next node from the route or a branch and records the vehicles
 * ahead, with a passCount snapshot for each. updateSpeed sets speed, applyDrag steers direction
 * toward the current node's aim point and caps its length at speed, and updatePosition moves by
 * direction and advances once the aim point is close. A vehicle's passCount rises when it leaves
 * or runs out of nodes, so any link whose snapshot no longer matches is ignored.
 */
package se.ralnora.shadowtree.lanes.core.tracks;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;

import java.util.List;

import se.ralnora.shadowtree.lanes.GameSettings;
import se.ralnora.shadowtree.lanes.core.LaneSimulation;
import se.ralnora.shadowtree.lanes.core.geometry.Polyline;
import se.ralnora.shadowtree.lanes.ramp.Modifier;
import se.ralnora.shadowtree.lanes.effects2.Renderable;

/**
 * Vehicle agent that follows a route of lane nodes and adapts its speed to
 * signals, intersections and the vehicles around it.
 */
public abstract class Vehicle implements Renderable {
    /**
     * Route consumed by advanceSegment from routeIndex onward; null means the branch passed to
     * advanceSegment is used instead.
     */
    private List<LaneNode> route;
    protected int offsetX;
    protected int offsetY;
    protected LaneNode previousSegment;
    protected LaneNode segment;

    /**
     * Vehicles ahead taken from the node's followers at each advance; lastFront and lastBack keep
     * the previous pair so yieldsTo can tell whether the link changed.
     */
    protected Vehicle front;
    protected Vehicle back;
    protected Vehicle lastFront;
    protected Vehicle lastBack;

    protected float acceleration;
    protected float speed;
    protected int laneIndex = 0;
    protected float heading;
    protected boolean inConflictZone;
    protected boolean ended;
    private boolean enabled = true;
    protected Modifier speedProfile;
    protected Vector2 targetPoint = new Vector2(0, 0);
    /**
     * Current speed cap: the profile-scaled max speed or the node's speed limit, whichever is
     * lower, recomputed on every advance.
     */
    protected float limit;
    protected boolean leftBlocked;
    protected boolean rightBlocked;
    protected boolean yielding;
    protected float maxSpeed;
    protected Vector2 position;
    protected Vector2 direction;
    private int halfWidth;
    protected Vector2 lookahead;
    private int clearance;
    private boolean pinned = false;
    /**
     * Advice code of the constraint that won in the last updateSpeed; mode below holds the chosen
     * speed action (1 stop, 2 speed up, 3 proportional brake, 0 keep).
     */
    protected int state = 0;
    protected int mode = 0;
    protected boolean blink = true;
    /**
     * Random point inside the unit disc, multiplied by each node's max aim offset so that vehicles
     * aim at slightly different spots on the same node.
     */
    protected float spreadX;
    protected float spreadY;

    private float blinkTimer = 0f;
    /**
     * Random toggle period between 0.33 and 0.66 seconds, so blocked vehicles do not blink in
     * step.
     */
    private float blinkPeriod = (float) (0.33f + Math.random() * 0.33f);

    private boolean hasTarget = false;
    private float targetX;
    private float targetY;
    private Vehicle targetVehicle;

    /**
     * Snapshots of the linked vehicles' passCount; a link counts only while its vehicle still has
     * the same passCount.
     */
    private int frontPassCount;
    private int backPassCount;
    private int targetPassCount;
    /**
     * A node counts as reached once the vehicle is within this distance of its aim point; reaching
     * it triggers the next advance.
     */
    protected int arrivalRadius = 20;
    private float savedSpeed;
    /**
     * -1 means no braking distance is locked; state 3 of updateSpeed sets it together with
     * savedSpeed.
     */
    private float lockedDistance = -1f;
    private boolean following = false;
    private boolean skipStopSign = false;
    private boolean atStopSign = false;

    /**
     * Shared by every Vehicle instance; applyDrag uses it only as temporary space inside one call.
     */
    private static final Vector2 scratchVector = new Vector2();

    /**
     * Stop, slow and approach thresholds fixed in the constructor; updateSpeed scales them by the
     * speed profile.
     */
    private int stopDistance;
    private int slowDistance;
    private int approachDistance;
    /**
     * Bit mask tested against a node's stop mask to decide whether that node's timed stop applies
     * to this vehicle.
     */
    private int mask;
    protected boolean ignoreSignal = false;
    /**
     * Raised by leave and when advanceSegment finds no next node, which invalidates every snapshot
     * other vehicles hold of this one.
     */
    private int passCount = 0;
    private int routeIndex = 0;
    private boolean detectable = true;
    private boolean finished = false;
    private final Vector2 tmpOffset = new Vector2(0, 0);
    private boolean reversed = false;
    protected TrafficLane lane;
    protected boolean skipNeighbors = false;
    private String name = null;
    /**
     * Timed-stop state: 0 means not started, a positive value is the wait in progress, -1 means
     * the release phase; advanceSegment resets both fields.
     */
    private float signalCountdown = 0;
    private float signalElapsed = 0;
    protected boolean active = true;
    protected float friction = 0.1f;

	/**
	 * Creates a vehicle; the distance thresholds are randomized and scaled by size.
	 */
	public Vehicle(final float maxSpeed, final float acceleration, final int halfWidth, final int clearance, final float sizeScale) {
		// With maxSpeed 2.5, both random draws 0 and sizeScale 2, the thresholds come out as stop
		// 20, slow 40 and approach 320.
		this.acceleration = acceleration;
		this.speed = 0f;
		this.maxSpeed = maxSpeed;
		this.limit = this.maxSpeed;
        this.position = new Vector2();
		this.direction = new Vector2();
		this.lookahead = new Vector2();
		this.halfWidth = halfWidth;
		this.clearance = clearance;
		this.stopDistance = 10;
		this.slowDistance = (int)((20 + Math.random() * 15) * (maxSpeed / 2.5f));
		this.approachDistance = (int)((160 + Math.random() * 80) * (maxSpeed / 2.5f));
		// stopDistance is set to 10 first and only scaled here, so it alone has no random or speed
		// part.
		this.stopDistance = (int)(this.stopDistance * sizeScale);
		this.slowDistance = (int)(this.slowDistance * sizeScale);
		this.approachDistance = (int)(this.approachDistance * sizeScale);

		final double spreadAngle = Math.random() * Math.PI * 2;
		this.spreadX = (float)(Math.random() * Math.sin(spreadAngle));
		this.spreadY = (float)(Math.random() * Math.cos(spreadAngle));
	}

	/**
	 * Follows a specific vehicle.
	 * @param vehicle The vehicle to follow.
	 */
    private void setTargetVehicle(final Vehicle vehicle) {
        // Snapshots the target's position and passCount; updateSpeed then follows that fixed point
        // only while the target still has a segment and the same passCount.
        this.hasTarget = true;
        this.targetX = vehicle.getX();
        this.targetY = vehicle.getY();
        this.targetVehicle = vehicle;
        this.targetPassCount = vehicle.getPassCount();
    }

    public abstract boolean isHalted();

	/**
	 * Activates the vehicle logic.
	 */
    public void activate() {
        this.active = true;
    }

    @Override
    public int getLayerMask(){
        return 0;
    }

	/**
	 * Teleports the vehicle to a specific position.
	 * @param x X coordinate.
	 * @param y Y coordinate.
	 */
    public void setPosition(final float x, final float y) {
        this.position.set(x, y);
        // targetPoint is placed one direction vector behind the new position.
        this.targetPoint.set(this.position).sub(this.direction);
    }

	public void setLaneIndex(final int laneIndex) {
		this.laneIndex = laneIndex;
	}

	public void setName(final String name) {
		this.name = name;
	}

	protected boolean hasPriority() {
		return false;
	}

    @Override
    public void update(float deltaTime) {
    }

	/**
	 * @return True if the vehicle has ended and is not finished.
	 */
    public boolean isStuck() {
		// True when setEnded(true) was called but finish was not.
		return !this.isFinished() && this.ended;
    }

	/**
	 * Sets the path of nodes.
	 * @param route List of nodes.
	 */
    public void setRoute(final List<LaneNode> route) {
		// Call this after enterLane, which sets route to null; advanceSegment starts reading at
		// index 2, so elements 0 and 1 are never taken from the list.
		this.route = route;
        this.routeIndex = 2;
    }

	/**
	 * Attaches the vehicle to a node and updates follower links.
	 * @param segment The node to attach to.
	 */
    protected void attachSegment(final LaneNode segment) {
		this.advanceSegment(segment, null);
    }

	/**
	 * Positions the vehicle on a lane and resets its state.
	 * @param segment    Starting node.
	 * @param lane       The lane that is entered.
	 * @param simulation The simulation the vehicle belongs to.
	 */
    public void enterLane(final LaneNode segment, final TrafficLane lane, final LaneSimulation simulation) {
        // Takes a ticket from the lane; exitLane returns it through the lane stored here.
        lane.takeTicket();
		this.segment = null;
		this.previousSegment = null;
		this.route = null;
		this.front = null;
		this.back = null;
        this.lastFront = null;
        this.lastBack = null;
		this.yielding = false;
        this.leftBlocked = false;
        this.rightBlocked = false;
		this.limit = this.maxSpeed;
        this.finished = false;
        this.speed = 0f;
		this.lane = lane;
		this.position.set(segment.x, segment.y);
		// The direction toward the start node's next node sets the heading; it is then flipped to
		// a unit vector so that an unpinned targetPoint lands one unit behind the start position.
		this.direction.set(segment.getNextNode().x - segment.x, segment.getNextNode().y - segment.y);
        this.heading = this.direction.angleRad();
		this.direction.setLength(1).scl(-1);
        if (!this.pinned){
            this.targetPoint.set(this.position).add(this.direction);
        }
        // Direction is zeroed, so the vehicle does not move until applyDrag builds a direction
        // from a nonzero speed.
        this.direction.setLength(0);
        this.hasTarget = false;
        this.skipStopSign = false;
		this.ignoreSignal = false;
        this.name = null;
        this.enabled = true;
        this.following = false;
        this.ended = false;
        this.atStopSign = false;
		// route is null at this point, so the first advance passes a null branch to passThrough.
		this.attachSegment(segment);
    }

	/**
	 * Moves to the next node in the path and updates targets.
	 * @param node     Current node.
	 * @param branch   Outgoing branch node.
	 */
    protected void advanceSegment(final LaneNode node, final LaneNode branch) {
        // limit is the lower of the profile-scaled max speed and the node's limit. maxSpeed 3 with
        // max speed scale 0.5 and a node limit of 2 gives 1.5.
        this.limit = Math.min(
                this.speedProfile != null ? this.maxSpeed * this.speedProfile.getMaxSpeedScale() : this.maxSpeed,
                node.getSpeedLimit());
        // The old links move to lastFront and lastBack before new ones are read, which lets
        // yieldsTo compare them.
        this.lastFront = this.front;
        this.front = node.getValidNextFollower();
        if (this.front != null) this.frontPassCount = this.front.passCount;
        this.lastBack = this.back;
        this.back = node.getValidBranchFollower();
        if (this.back != null) this.backPassCount = this.back.passCount;
        LaneNode next;
		if (this.route != null && this.routeIndex < this.route.size()) {
			next = this.route.get(this.routeIndex);
            this.routeIndex++;
        }
        else {
            next = branch;
        }
		// The node may replace the requested next node; reversed records whether the result is the
		// node's branch node.
		next = node.passThrough(this, next);
        this.reversed = next == node.getBranchNode();
        if (next != null) {
			this.offsetX = (int) (next.getMaxAimOffset() * this.spreadX);
			this.offsetY = (int) (next.getMaxAimOffset() * this.spreadY);
            if (next.isLockedPath()) {
                // A locked path stops the vehicle at once, and updateSpeed keeps it at zero while
                // the path stays locked.
                this.speed = 0;
            }
        }
        else {
            // With no next node, passCount rises, so every vehicle that links to this one drops
            // that link.
            this.passCount++;
        }
        this.signalCountdown = 0;
        this.signalElapsed = 0;
        this.previousSegment = this.segment;
		this.segment = next;
        this.skipStopSign = false;
    }

	/**
	 * Assigns a speed profile to the vehicle.
	 * @param modifier The speed profile.
	 */
    public void setSpeedProfile(final Modifier modifier) {
        this.speedProfile = modifier;
    }

	public void setLeftBlocked(final boolean blocked) {
        // Blinking restarts in the visible phase only when the vehicle goes from unblocked to
        // blocked on either side.
        if (blocked && !this.leftBlocked && !this.rightBlocked) {
            this.blink = true;
            this.blinkTimer = 0;
        }
        this.leftBlocked = blocked;
    }

	public void setTargetPoint(final boolean pinned, final Vector2 point) {
        this.pinned = pinned;
        // Stores the given vector itself, not a copy; when pinned, enterLane and updatePosition
        // leave it where it is.
        this.targetPoint = point;
    }

	/**
	 * Determines if the vehicle must wait for another vehicle.
	 * @param other The other vehicle.
	 * @return True if yielding is required.
	 */
    public boolean yieldsTo(final Vehicle other) {
		final Vehicle fol = this.front == null ? null : this.front.asVehicle();
		final Vehicle bak = this.back  == null ? null : this.back.asVehicle();
		final Vehicle lastFront = this.lastFront == null ? null : this.lastFront.asVehicle();
		final Vehicle lastBack = this.lastBack  == null ? null : this.lastBack.asVehicle();

        // A finished vehicle on either side always forces a yield, checked before any link logic.
        if(other.isFinished() || this.isFinished()) return true;

        if (this.segment == null) return false;

        // Right after a node with a branch, the vehicle yields to everything except its current
        // front or back vehicle.
        if(this.previousSegment != null && this.previousSegment.hasBranch()) return !(other == fol || other == bak);

        // Otherwise it yields to vehicles that are not its links, and also when the link that
        // matters changed at the last advance: back when reversed, front if not.
        if(this.reversed){
            if (other != bak && other != fol) return true;
            if(bak != lastBack) { return true; }
        } else {
            if (other != fol && other != bak) return true;
            if(fol != lastFront) { return true; }
        }

        return false;
    }

	/**
	 * Renders debug information.
	 * @param g The rendering context.
	 */
    @Override
    public void drawDebug(ShapeRenderer g) {
		g.setColor(Color.RED);
		g.line(this.position.x, this.position.y, this.targetPoint.x, this.targetPoint.y);
		g.setColor(Color.YELLOW);
		g.line(this.position.x -1, this.position.y - 1, this.position.x + 1, this.position.y + 1);
		g.setColor(Color.BLUE);
		g.line(this.targetPoint.x -1, this.targetPoint.y - 1, this.targetPoint.x + 1, this.targetPoint.y + 1);
		g.setColor(Color.PURPLE);
		// Link lines are drawn only while the passCount snapshot still matches, the same test
		// updateSpeed uses.
		if(this.front != null && this.frontPassCount == this.front.passCount) g.line(this.position.x, this.position.y, this.front.position.x, this.front.position.y);
		if(this.back != null && this.backPassCount == this.back.passCount) g.line(this.position.x, this.position.y, this.back.position.x, this.back.position.y);
		if(this.segment != null){
			final Vehicle passer = this.segment.getValidPasser();
			if(passer != null && !passer.hasNoSegment() && passer != this.front && passer != this.back && passer != this) {
				g.setColor(Color.BLUE);
				g.line(this.position.x + 2, this.position.y + 2, this.segment.getValidPasser().position.x + 2, this.segment.getValidPasser().position.y + 2);
			}
		}
		g.setColor(Color.GREEN);
		if (this.following) {
			g.line(this.position.x, this.position.y, this.targetVehicle.position.x, this.targetVehicle.position.y);
			g.line(this.position.x, this.position.y, this.targetX, this.targetY);
		}

        Color c;
        // Colours follow the advice code stored in state; codes without a case, such as the merge,
        // passer and timed-stop codes, are drawn gray.
        switch (this.state){
            case 0:
                c = Color.BLACK;
                break;
            case 1:
                c = Color.GREEN;
                break;
            case 2:
                c = Color.YELLOW;
                break;
            case 3:
                c = Color.WHITE;
                break;
            case 7:
                c = Color.RED;
                break;
            default:
                c = Color.GRAY;
        }
		g.setColor(c);
		// Three nested squares make a filled-looking marker at the position.
		g.rect(this.position.x, this.position.y, 6, 6);
		g.rect(this.position.x + 1, this.position.y + 1, 4, 4);
		g.rect(this.position.x + 2, this.position.y + 2, 2, 2);
    }

	public String getName() {
		return this.name;
	}

	/**
	 * Updates speed and checks obstacles.
	 * @param deltaTime Time step.
	 */
    public void updateSpeed(final float deltaTime) {
		if (!this.finished) {
            if (this.segment == null) return;
            // Standing still on a locked path ends the step early, so no event or state change
            // happens.
            if (this.speed == 0 && this.segment.isLockedPath()) {
                this.speed = 0;
                return;
            }
            // Each check below can replace distance and minVelocity; the nearest obstacle wins and
            // advice records which one it was.
            float minVelocity = this.limit;
			float secondVelocity = this.limit;
			int advice = 0;
			float distance = Float.MAX_VALUE;
			boolean lock = false;

			// Timed stop at the current node
			if ((this.segment.getStopMask() & this.mask) != 0 && this.segment.getStopTime() > 0) {

				// Timed stop in three phases: advice 8 holds the vehicle until signalElapsed
				// passes the stop time; then the start event fires once and countdown becomes -1.
				// Advice 9 then holds it until signalElapsed falls below -1. With stop time 3 the
				// vehicle waits about 3 seconds stopped, then 1 more, counting only the time it
				// stands at speed zero.
				if (this.signalCountdown >= 0 && this.signalElapsed <= this.signalCountdown) {
					distance = this.position.dst(this.segment) - 20;
					minVelocity = 0;
					advice = 8;
					lock = true;
				}
                else if (this.signalCountdown > 0) {
					this.segment.fireStartEvent();
					this.signalCountdown = -1;
					this.signalElapsed = 0;
					distance = this.position.dst(this.segment) - 20;
					minVelocity = 0;
					advice = 9;
					lock = true;
                }
                else if (this.signalCountdown < 0 && this.signalElapsed > this.signalCountdown) {
					distance = this.position.dst(this.segment) - 20;
					minVelocity = 0;
					advice = 9;
					lock = true;
                }

            }

            if (advice == 0) {
                // && binds before ||, so isNotLettingThrough stops the vehicle even when
                // ignoreSignal is set; a true canAccept result also stops it, 30 units short of
                // the node.
                if (!this.ignoreSignal && this.segment.canAccept(this) || this.segment.isNotLettingThrough(this)) {
                    if (this.segment.isLight()) {
                        advice = 1;
                    } else {
                        advice = 10;
                    }
                    distance = this.position.dst(this.segment) - 30;
                    minVelocity = 0;
                } else if (!this.ignoreSignal && !this.skipStopSign && this.segment.isStopSign()) {
					distance = this.position.dst(this.segment) - 30;
					minVelocity = 0;
					advice = 2;
				} else if (!this.ignoreSignal && this.segment.getNextNode() != null
						&& (this.segment.getNextNode().isLight() || !this.hasPriority())
						&& this.segment.getNextNode().canAccept(this)
						|| this.segment.isNotLettingThrough(this)) {
					distance = this.position.dst(this.segment.getNextNode()) - 20;
					minVelocity = 0;
					advice = 1;
				} else if (!this.ignoreSignal && this.segment.getNextNode() != null
						&& this.segment.getNextNode().getNextNode() != null
						&& (this.segment.getNextNode().getNextNode().isLight() || !this.hasPriority())
						&& this.segment.getNextNode().getNextNode().canAccept(this)
						|| this.segment.isNotLettingThrough(this)) {
					distance = this.position.dst(this.segment.getNextNode().getNextNode()) - 20;
					minVelocity = 0;
					advice = 1;
				} else if (this.segment.getNextNode() != null && !this.segment.getNextNode().acceptMergeFollower(this)) {
                    distance = this.position.dst(this.segment) - 20;
                    minVelocity = 0;
                    advice = 3;
                }
			}

			float secondDistance;
			if (!this.skipNeighbors) {
                // Distances to other vehicles are measured to their targetPoint minus their
                // clearance; a link is used only if that vehicle has a segment, is visible and
                // still has the snapshot passCount.
                if (this.front != null && !this.front.hasNoSegment() && this.front.isVehVisible() && this.frontPassCount == this.front.passCount && this.front != this) {
                    final float frontDist = this.position.dst(this.front.targetPoint)
                            - this.front.clearance;

                    if(distance > frontDist) {
                        // When a vehicle replaces the merge constraint, this vehicle calls
                        // removeFollower on the next node before taking the vehicle as its main
                        // obstacle.
                        if(advice == 3) this.segment.getNextNode().removeFollower(this);
                        // The replaced obstacle becomes the second one, which the speed rules
                        // below check as well, so a closer leader does not hide a stop just behind
                        // it.
                        secondDistance = distance;
                        distance = frontDist;
                        advice = 4;
                        secondVelocity = minVelocity;
                        minVelocity = this.front.speed;
                    } else {
						secondVelocity = this.front.speed;
						secondDistance = frontDist;
                    }
				} else {
					secondDistance = Float.MAX_VALUE;
				}

                if (this.back != null && !this.back.hasNoSegment() && this.back.isVehVisible() && this.backPassCount == this.back.passCount && this.back != this) {
                    final float backDist = this.position.dst(this.back.targetPoint) - this.back.clearance;
                    if (distance > backDist) {
                        if(advice == 3) this.segment.getNextNode().removeFollower(this);
                        secondDistance = distance;
                        distance = backDist;
                        advice = 5;
                        secondVelocity = minVelocity;
                        minVelocity = this.back.speed;
                    } else if(secondDistance > backDist){
                        secondVelocity = this.back.speed;
                        secondDistance = backDist;
                    }
                }

                final Vehicle passer = this.segment.getValidPasser();
                if (passer != null && !passer.hasNoSegment() && passer != this.front && passer != this.back && passer != this) {
                    final float passerDist = this.position.dst(passer.targetPoint) - passer.clearance;
                    if (distance > passerDist) {
                        if (advice == 3) this.segment.getNextNode().removeFollower(this);
                        secondDistance = distance;
                        advice = 6;
                        distance = passerDist;
                        secondVelocity = minVelocity;
                        minVelocity = passer.speed;
                    } else if (secondDistance > passerDist) {
                        secondVelocity = passer.speed;
                        secondDistance = passerDist;
                    }
                }

				// The target point counts while following, or while the target vehicle is still on
				// a segment with the same passCount.
				if (this.following || (this.hasTarget && ((!this.targetVehicle.hasNoSegment() && this.targetVehicle.getPassCount()==this.targetPassCount)))) {
					final float targetDist = this.position.dst(this.targetX, this.targetY);
					// The target wins if it is nearer, or within 100 units of a vehicle obstacle;
					// its distance is shortened by 100, and minVelocity is kept from the earlier
					// checks.
					if (this.following || distance > targetDist || (distance > targetDist - 100 && (advice == 4 || advice == 5 || advice == 6))) {
                        if(advice == 3) this.segment.getNextNode().removeFollower(this);
                        advice = 7;
                        distance = targetDist - 100;
					}
				}
			} else {
				secondDistance = Float.MAX_VALUE;
			}

			if (distance < 0) {
				distance = 0;
			}

			// speedProfile is used here without a null check, so setSpeedProfile must come before
			// any updateSpeed on a vehicle that has a segment.
			final float stopDist = this.stopDistance * this.speedProfile.getStopDistanceScale();
			final float slowDist = this.slowDistance * this.speedProfile.getSlowDistanceScale();
			final float approachDist = this.approachDistance * this.speedProfile.getApproachDistanceScale();
			final float accel = this.acceleration * this.speedProfile.getAccelerationScale();

			float newVelocity = this.speed;
			int newState = 0;

			// Too close, stop
			if (distance < stopDist) {
				this.lockedDistance = -1f;
				newVelocity = 0;
				newState = 1;
			// Free road ahead, accelerate
			} else if (distance > slowDist && minVelocity > this.speed && (secondDistance > 50 || secondVelocity > this.speed)) {
				this.lockedDistance = -1f;
				newVelocity = Math.min(this.speed + accel, this.maxSpeed);
				newState = 2;
			// Follow the obstacle ahead
			} else if (distance > stopDist && minVelocity > this.speed && minVelocity > 0.2f && (secondDistance > slowDist || secondVelocity > this.speed && secondVelocity > 0.2f)) {
				this.lockedDistance = -1f;
				newVelocity = Math.min(minVelocity * 0.4f, this.maxSpeed);
				newState = 2;
			} else if (distance > slowDist && this.speed <= 0.2f && minVelocity == 0) {
				this.lockedDistance = -1f;
				newVelocity = Math.min(this.speed + accel, this.maxSpeed);
				newState = 2;
			// Brake proportionally to the remaining distance
			} else if ((distance < 60 || distance < this.speed / this.limit * approachDist) && (minVelocity < this.speed || secondDistance < 60 && secondVelocity < this.speed)) {
				if (this.lockedDistance == -1f || advice != this.state) {
					this.savedSpeed = this.speed;
					this.lockedDistance = distance;
				}
				newVelocity = (distance - 0) / (this.lockedDistance - 0) * this.savedSpeed;
				newState = 3;
			} else if (distance > 50 && distance > this.speed / this.limit * approachDist && secondDistance > approachDist) {
				this.lockedDistance = -1f;
				newVelocity = Math.min(this.speed + accel, this.maxSpeed);
				newState = 2;
			}

			// Limit the change of speed per step
			if (newVelocity > this.speed + accel * deltaTime * GameSettings.targetFps) {
				newVelocity = this.speed + accel * deltaTime * GameSettings.targetFps;
			} else if (newVelocity < this.speed - accel * 2 * deltaTime * GameSettings.targetFps && advice != 10
					&& advice != 4 && advice != 5 && advice != 6) {
				newVelocity = this.speed - accel * 2 * deltaTime * GameSettings.targetFps;
			}
			// Speeds at or below 0.15 become 0.15 when rising and 0 otherwise, so the vehicle
			// never creeps.
			if (newVelocity <= 0.15f) {
				if (newVelocity > this.speed) {
					newVelocity = 0.15f;
				} else {
					newVelocity = 0;
				}

			}
			// Above the limit (already profile-scaled in advanceSegment), the speed is instead
			// taken down from its current value by 0.4 times accel.
			if (newVelocity > this.limit) {
				newVelocity = this.speed - 2 * accel * 0.2f;
			}

			boolean newFollowing = false;
			// following turns on when the target wins while the vehicle is almost stopped and not
			// speeding up, and stays on until clearFollowing or enterLane.
			if (this.following || advice == 7 && this.speed < 0.1f && newVelocity <= this.speed) {
				newFollowing = true;
			}
			this.speed = newVelocity;

			if (lock) {
				if (this.speed == 0) {
					// The stop event fires once, when the vehicle first stands still at the timed
					// stop, and starts the countdown at the node's stop time.
					if (this.signalCountdown == 0) {
						this.segment.fireStopEvent();
						this.signalCountdown = this.segment.getStopTime();
						this.signalElapsed = 0;
					}
                    else if (this.signalCountdown < 0) {
                        this.signalElapsed -= deltaTime;
                    }
                    else if (this.signalCountdown > 0) {
						this.signalElapsed += deltaTime;
					}
				}
			}

			final boolean newAtStopSign = advice == 2;

			// lookahead is rebuilt only when following or atStopSign changes, so getFocus returns a
			// fixed point between changes.
			if (newFollowing != this.following || newAtStopSign != this.atStopSign) {
				this.lookahead.set(this.direction);
				this.lookahead.setLength(20);
				this.lookahead.add(this.position);
			}
			this.state = advice;
			this.mode = newState;
            this.following = newFollowing;
            this.atStopSign = newAtStopSign;

            // With logging on, every state except the timed stops is overridden to full max speed.
            if (GameSettings.logging && this.state != 8 && this.state != 9) {
                this.speed = this.maxSpeed;
            }
        }
    }

	/**
	 * Updates position.
	 * @param delta Time step.
	 * @param frames Time step in 60 Hz frames.
	 */
    public void updatePosition(final float delta, final float frames) {
        if (!this.finished){
            if (this.segment != null) {
                if (this.speed != 0) {
                    // Moves by direction scaled by frames; direction was already capped at speed
                    // by applyDrag.
                    this.position.add(this.direction.x * frames, this.direction.y * frames);
                    this.tmpOffset.set(this.targetPoint);
                    this.tmpOffset.sub(this.position);
					this.tmpOffset.setLength(-this.halfWidth);
                    // Heading becomes the angle from the position toward targetPoint; when not
                    // pinned, targetPoint is moved to halfWidth from the new position along the
                    // same line. Other vehicles measure their distance to it.
                    this.heading = (float)(Math.PI + this.tmpOffset.angleRad());
                    if (!this.pinned) this.targetPoint.sub(this.position).setLength(-this.halfWidth).add(this.position);
                }
				// Reaching the node's aim point advances to the next node through attachSegment.
				if (this.position.dst(this.segment.x + this.offsetX + this.segment.getPassOffsetX(), this.segment.y + this.offsetY + this.segment.getPassOffsetY()) < this.arrivalRadius) {
					this.attachSegment(this.segment);
                }
            }
            else this.position.add(this.direction.x * frames, this.direction.y * frames);

            // A finished vehicle ahead becomes the follow target, then the link walks on through
            // that vehicle's own front links while each snapshot still matches, and is dropped
            // when a match fails.
            if (this.front != null && this.front.isFinished() && this.frontPassCount == this.front.getPassCount()) {
				this.setTargetVehicle(this.front);
                while (this.front != null && this.front.isFinished()){
					final Vehicle frontFol = this.front.front;
                    if (frontFol != null && frontFol.getPassCount() == this.front.frontPassCount) {
						this.frontPassCount = frontFol.getPassCount();
						this.front = frontFol;
                    }
                    else {
						this.front = null;
                        break;
                    }
                }
            }

            // Same walk for the back link, through each finished vehicle's own back link.
            if (this.back != null && this.back.isFinished() && this.backPassCount == this.back.getPassCount()) {
				this.setTargetVehicle(this.back);
                while (this.back != null && this.back.isFinished()){
					final Vehicle backFol = this.back.back;
                    if (backFol != null && backFol.getPassCount() == this.back.backPassCount) {
						this.backPassCount = backFol.getPassCount();
						this.back = backFol;
                    }
                    else {
						this.back = null;
                        break;
                    }
                }
            }
        }
    }

	public void setMask(final int mask) {
		this.mask = mask;
	}

	public void setRightBlocked(final boolean blocked) {
        if (blocked && !this.leftBlocked && !this.rightBlocked) {
            this.blink = true;
            this.blinkTimer = 0;
        }
        this.rightBlocked = blocked;
    }

	/**
	 * @return The X position.
	 */
    public float getX() {
		return this.position.x;
    }

	public void capSpeed(final float limit) {
		// Sets speed directly, so it can raise a slower vehicle as well as slow a faster one,
		// never above maxSpeed.
		this.speed = Math.min(this.maxSpeed, limit);
    }

	public void updateBlink(final float deltaTime, final float hour) {
        // While blocked on either side, blink toggles every blinkPeriod seconds of accumulated
        // time.
        if (this.leftBlocked || this.rightBlocked) {
            this.blinkTimer += deltaTime;
            if (this.blinkTimer >= this.blinkPeriod) {
                this.blink = !this.blink;
                this.blinkTimer = 0;
            }
        }
    }

	public void setInConflictZone(final boolean inConflictZone) {
		this.inConflictZone = inConflictZone;
	}

	/**
	 * @return The Y position.
	 */
    public float getY() {
		return this.position.y;
    }

    public void setMaxSpeed(float maxSpeed) {
        this.maxSpeed = maxSpeed;
        // Resets limit to the new max speed, dropping the node limit and profile scale until the
        // next advance.
        this.limit = maxSpeed;
    }

	public void setEnabled(final boolean enabled) {
		this.enabled = enabled;
	}

	public void setDetectable(final boolean detectable) {
		this.detectable = detectable;
	}

	public boolean canDrive() {
		return true;
	}

	public void setBlocked(final boolean blocked) {
	}

	public Vehicle asVehicle() {
		return this;
	}

	public Vector2 getTargetPoint() {
		return this.targetPoint;
	}

	public abstract Polyline createShape(final boolean visible);

	public int getLaneIndex() {
		return this.laneIndex;
	}

	public void setEnded(final boolean ended) {
		this.ended = ended;
	}

	public int getPassCount() {
		return this.passCount;
	}

	public int getMask() {
		return this.mask;
	}

	/**
	 * Getter for property 'braking'.
	 *
	 * @return Value for property 'braking'.
	 */
	public boolean isBraking() {
		// True while following a target and moving below 0.4.
		return (this.following && !this.finished && this.speed < 0.4f);
	}

	/**
	 * Getter for property 'yielding'.
	 *
	 * @return Value for property 'yielding'.
	 */
	public boolean isYielding() {
		return (this.atStopSign && !this.finished && this.speed < 0.4f);
	}

    public void clearFollowing(){
        this.hasTarget = false;
        // skipStopSign makes updateSpeed ignore the current stop sign until the next advance
        // resets it.
        this.skipStopSign = true;
        this.atStopSign = false;
        this.following = false;
    }

	public void finish() {
        this.finished = true;
        this.speed = 0;
	}

	public Vector2 getPosition() {
		return this.position;
	}

	public boolean isFinished() {
		return this.finished;
	}

	public float getSpeed() {
		return this.speed;
	}
	public boolean hasNoSegment(){return this.segment == null;}

    public void applyDrag() {
        if (!this.finished && this.speed >= 0.15f && this.segment != null) {
			// Steering: the vector to the node's aim point is capped at speed and scaled by
			// friction times speed, then added to direction, which is capped at speed. With speed
			// 2 and friction 0.1 it adds at most 0.4 per call.
			scratchVector.set(this.segment.x + this.offsetX - this.position.x + this.segment.getPassOffsetX(), this.segment.y + this.offsetY - this.position.y + this.segment.getPassOffsetY());
			scratchVector.limit(this.speed);
			scratchVector.scl(this.friction * this.speed);
			this.direction.add(scratchVector).limit(this.speed);
        }
    }

	public boolean canCollide() {
		// Finished vehicles can always collide; the others only inside a conflict zone.
		return this.inConflictZone || this.finished;
	}

	/**
	 * The node flag vehVisibile: others queue behind this vehicle only while it is set. Named apart
	 * from Flashable.isEnabled (the rage flag Car and BlinkingMarker implement).
	 */
	public boolean isVehVisible() {
		return this.enabled;
	}

	public void leave() {
		// Raising passCount invalidates every link other vehicles hold to this one; without a
		// segment, updateSpeed also ignores it as a neighbour or passer.
		this.passCount++;
        if (this.segment != null) {
			this.segment.removeFollower(this);
			if (this.segment.getNextNode() != null) this.segment.getNextNode().removeFollower(this);
			this.segment = null;
        }
	}

	public void exitLane() {
		this.lane.returnTicket();
	}

	public Vector2 getFocus() {
		// At a stop sign the focus is the node itself; otherwise it is the lookahead point, which
		// updateSpeed rebuilds only when following or atStopSign changes.
		return this.atStopSign ? this.segment : this.lookahead;
	}

	public LaneNode getSegment() {
		return this.segment;
	}

	public boolean isDetectable() {
		return this.detectable;
	}
}
