/*
 * A point in a lane graph (it extends Vector2) with one outgoing next link, an optional branch,
 * and up to two incoming links. These links drive routing, path drawing and signal placement.
 * Vehicles call passThrough at each node: it fires listener events, applies configured indicator
 * rules, records which vehicle passed, and returns the node to drive to next. It also records each
 * vehicle's pass count so the getValid accessors can later tell whether that record is stale.
 * Paired zipper nodes mirror merge and passer state, and a breakdown detour of two extra nodes is
 * built lazily. applyConfig must run before linking, because setPrevNode positions the marker only
 * when the light flag and marker already exist.
 */
package se.ralnora.shadowtree.lanes.core.tracks;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.List;

import se.ralnora.shadowtree.lanes.assets.TrafficTextures;
import se.ralnora.shadowtree.lanes.core.hazards.Marker;
import se.ralnora.shadowtree.lanes.core.hazards.Selectable;
import se.ralnora.shadowtree.lanes.core.properties.TypedSettings;
import se.ralnora.shadowtree.lanes.effects.ArrowIndicator;
import se.ralnora.shadowtree.lanes.effects.PulseSprite;
import se.ralnora.shadowtree.lanes.effects2.Renderable;

public class LaneNode extends Vector2 implements Renderable, Callback2, Selectable {

	private static final long serialVersionUID = -1874260698542825994L;
	/**
	 * Temporary vectors shared by every instance. Their contents only matter within a single
	 * method call.
	 */
	private static final Vector2 scratchVector = new Vector2();
	private static final Vector2 scratchVectorB = new Vector2();

	private String mName;
	private LaneNode mNextNode;
	private LaneNode mBranchNode;
	private LaneNode mPrevNode;
	private LaneNode mAltPrevNode;

    private boolean mIsLight = false;
    private boolean mCanCrash;
	private boolean mOverrideRed = false;
	private boolean mIsMergeNode = false;
	private Marker mTrafficLight;
	private Vector2 mLightIconPosition;
	
	private boolean mCanRenderNext;
	private boolean mCanRenderBranch;
	private boolean mCanRenderPrev;
	private boolean mCanRenderAltPrev;
	
	private float mPathRenderAngle1;
	private float mPathRenderLength1;
	private float mPathRenderAngle2;
	private float mPathRenderLength2;

	private int mLayer = 0;
	private int mIndicatorMask;
	private int mIndicatorState;
	private float mIndicatorChance;
	private LaneNode mZipperNode;
    private boolean mVehVisibile;
	private String mIndicatorFlag;
	private String mNeededFlag;
	private Vehicle mLastPasser;
	private int mMaxAimOffset;
	private Vehicle mLastNextFollower;
	private Vehicle mLastBranchFollower;
	private int mLastNextFollowerDrives;
	private int mLastBranchFollowerDrives;
	private int mLastPasserDrives;
	private int mBranchMask;
	private Vehicle mNotLettingThrough;
	
	private boolean mIsStopSign = false;
	private float mStopTime = 0f;
	private int mStopMask = 0;
	private boolean mStopIndicators = false;
	private boolean mStopIndicatorsFlip = false;
	private int mAcceptsIndicator;
	private Vehicle mMergeFollower; // Allowed to pass
	private Vehicle mMergeWaiter;
	private String mPassEvent = null;
	private String mStopEvent = null;
	private String mStartEvent = null;
	private boolean mLockedPath = false;
	private String mListenEvents[] = null;
	private boolean mStartSpawn = false;
	/**
	 * Visited list reused by renderPaths, which clears it at the start of each call.
	 */
	private final List<LaneNode> mTraversedSources = new ArrayList<LaneNode>();
	/**
	 * Placeholder until applyConfig, which replaces it with the configured value or 100.
	 */
	private float mSpeedLimit = 5f;
	private float mNormalSpeedLimit;
	private List<Selectable.Listener> mPhaseListeners;
	private PulseSprite mPedCrossingIcon;
	private ArrowIndicator mRageIndicator;
	private Callback2 mListener;
	private BreakDownListener mBreakDownListener;
	private float mPassOffsetX;
	private float mPassOffsetY;
	private float mBreakDownPassOffsetX;
	private float mBreakDownPassOffsetY;
	private LaneNode mBreakDownPathNode;
	private boolean mDisplayPath = false;
	private StoppableLane mBreakDownControlNode;
	private boolean evePothole = false;
	private boolean eveRoadWork = false;
	private boolean eveBreakLight = false;
	private int eveCarBreakdown = 0;
	private boolean mBreakDownNext = false;
	private Vehicle mBrokenDownFollower;
	private boolean eveFire = false;
	private Vector2 mFireLocation;
	private TrafficLane mParent;

	public LaneNode(Callback2 listener, int x, int y) {
		super(x, y);
		this.mListener = listener;
		this.x = x;
        this.y = y;
	}
	
	/**
	 * Recursively draws dot segments from left to right, then keeps walking: downstream through
	 * next and branch when forward is true, otherwise upstream through prev and altPrev. A segment
	 * is drawn only if left's layer is enabled in mask: layer 0 uses bit 1, layer 1 bit 3, layer 2
	 * bit 5. For example, mask 10 (bits 1 and 3) shows layers 0 and 1.
	 */
	private void drawTraversal(List<LaneNode> traversed, Batch batch, int mask,
			LaneNode left, LaneNode right, boolean forward) {
		if(left == null || right == null) {
			return;
		}
		if((left.mLayer == 0 && (mask & 1 << 1) != 0) 
				|| (left.mLayer == 1 && (mask & 1 << 3) != 0) 
				|| (left.mLayer == 2 && (mask & 1 << 5) != 0)) {
			if(left.mNextNode == right) {
				// The stored angle points from the next node back to this one, so a negative width
				// stretches the dot texture forward toward right.
				batch.draw(TrafficTextures.getInstance().miniDotA, left.x-1, left.y-1, 1, 3, -left.mPathRenderLength1-1, 6, 1, 1, left.mPathRenderAngle1);
			} else if(left.mBranchNode == right) {
				batch.draw(TrafficTextures.getInstance().miniDotA, left.x-1, left.y-1, 1, 3, -left.mPathRenderLength2-1, 6, 1, 1, left.mPathRenderAngle2);
			}
		}
		if(forward) {
			// The visited check runs after drawing, so the segment into an already visited node is
			// still drawn, but recursion stops there. contains uses the overridden equals, so a
			// different node with the same coordinates and flags also counts as visited.
			if(traversed.contains(right)) {
				return;
			}
			traversed.add(right);
		} else {
			if(traversed.contains(left)) {
				return;
			}
			traversed.add(left);
		}
		if(forward) {
			if(right.mCanRenderNext) {
				drawTraversal(traversed, batch, mask, right, right.mNextNode, true);
			}
			if(right.mCanRenderBranch) {
				drawTraversal(traversed, batch, mask, right, right.mBranchNode, true);
			}
		} else {
			if(left.mCanRenderPrev) {
				drawTraversal(traversed, batch, mask, left.mPrevNode, left, false);
			}
			if(left.mCanRenderAltPrev) {
				drawTraversal(traversed, batch, mask, left.mAltPrevNode, left, false);
			}
		}
	}

	/**
	 * Computed once and cached. It gives a point 60 units from the marker, on the side away from
	 * the next node. For example, marker (100,100) and next (100,200) give direction (0,100),
	 * scaled to (0,60), so the anchor is (100,40). Requires both mNextNode and mTrafficLight.
	 */
	@Override
	public Vector2 getAnchor() {
		if(mLightIconPosition == null) {
			mLightIconPosition = new Vector2();
			float fY = mNextNode.y - mTrafficLight.getPosition().y;
			float fX = mNextNode.x - mTrafficLight.getPosition().x;
			mLightIconPosition.set(fX, fY);
			mLightIconPosition.setLength(60);
			mLightIconPosition.set(mTrafficLight.getPosition().x-mLightIconPosition.x, mTrafficLight.getPosition().y-mLightIconPosition.y);
		}
		return mLightIconPosition;
	}

	public boolean isLight() {
		return mIsLight;
	}

	public float getStopTime() {
        return mStopTime;
	}
	
	/**
	 * Does nothing unless a stop event name was configured and a listener exists; the same rule
	 * applies to fireStartEvent.
	 */
	public void fireStopEvent() {
		if(mStopEvent != null && mListener != null) {
			mListener.onEvent(mStopEvent, null, this);
		}
	}
	
	public void fireStartEvent() {
		if(mStartEvent != null && mListener != null) {
			mListener.onEvent(mStartEvent, null, this);
		}
	}

	public boolean hasListenEvents() {
		return mListenEvents != null;
	}

	public boolean isLockedPath() {
		return mLockedPath;
	}
	
	public boolean hasRageIndicator() {
		return mRageIndicator != null;
	}
	
	public ArrowIndicator getRageIndicator(){ 
		return mRageIndicator;  
	}
	
	public PulseSprite getPedCrossingIcon() {
		return mPedCrossingIcon;
	}

	/**
	 * Breakdown value 2 is full and 1 is partial; isBrokenDownBlocked accepts either. The full
	 * value flips the side the detour is placed on.
	 */
	public boolean isFullBreakdown() {
		return eveCarBreakdown == 2;
	}

	public StoppableLane getBreakDownControlNode() {
		return mBreakDownControlNode;
	}

	/**
	 * Builds the detour on first call and returns the same node afterwards. The path node sits
	 * halfway between this node and next, offset 15 units sideways. The exit node sits 90% of the
	 * way from next to next.next, offset the same way. Example: this (0,0) and next (100,0) give
	 * midpoint (50,0); normal (0,-100) scaled to (0,-15) puts the path node at (50,-15), or at
	 * (50,15) for a full breakdown. Requires next and next.next to be non-null.
	 */
	public LaneNode getOrCreateBreakDownPathNode() {
		if(mBreakDownPathNode == null) {
			// Create path node
			float nX = getCenterX() + (mNextNode.getCenterX() - getCenterX()) / 2f;
			float nY = getCenterY() + (mNextNode.getCenterY() - getCenterY()) / 2f;
			scratchVector.set(mNextNode.getCenterX() - getCenterX(), mNextNode.getCenterY() - getCenterY());
			// (y,-x) turns the direction a quarter turn one way and (-y,x) the other way, so the
			// full breakdown puts the detour on the opposite side.
			scratchVector.set(isFullBreakdown() ? -scratchVector.y : scratchVector.y, isFullBreakdown() ? scratchVector.x : -scratchVector.x);
			scratchVector.setLength(15f);
			nX += scratchVector.x;
			nY += scratchVector.y;
			// Vehicles passing this path node notify onBreakDownExit before the normal routing
			// runs.
			mBreakDownPathNode = new LaneNode(mListener, (int)nX, (int)nY) {
				private static final long serialVersionUID = 5526126355165793298L;

				@Override
				public LaneNode passThrough(Vehicle nextFollower, LaneNode previousNode) {
					if(mBreakDownListener != null) {
						mBreakDownListener.onBreakDownExit(nextFollower);
					}
					return super.passThrough(nextFollower, previousNode);
				}
			};
			
			// Create exit node
			float nX2 = mNextNode.getCenterX() + (mNextNode.mNextNode.getCenterX() - mNextNode.getCenterX()) * 0.9f;
			float nY2 = mNextNode.getCenterY() + (mNextNode.mNextNode.getCenterY() - mNextNode.getCenterY()) * 0.9f;
			scratchVector.set(mNextNode.mNextNode.getCenterX() - mNextNode.getCenterX(), mNextNode.mNextNode.getCenterY() - mNextNode.getCenterY());
			scratchVector.set(isFullBreakdown() ? -scratchVector.y : scratchVector.y, isFullBreakdown() ? scratchVector.x : -scratchVector.x);
			scratchVector.setLength(15f);
			nX2 += scratchVector.x;
			nY2 += scratchVector.y;
			// Vehicles passing the exit node notify onBreakDownEnter. It is a StoppableLane so the
			// detour can be held through getBreakDownControlNode.
			final LaneNode exitNode = new StoppableLane(mListener, (int)nX2, (int)nY2) {
				private static final long serialVersionUID = 5526126355165793298L;

				@Override
				public LaneNode passThrough(Vehicle nextFollower, LaneNode previousNode) {
					if(mBreakDownListener != null) {
						mBreakDownListener.onBreakDownEnter(nextFollower);
					}
					return super.passThrough(nextFollower, previousNode);
				}
			};
			
			// Configure nodes and link to network
			mBreakDownPathNode.setLayer(mLayer);
			mBreakDownPathNode.linkNext(exitNode);
			// scratchVector still holds the exit node's sideways normal. Scaled to 5 and negated,
			// it becomes the offset that setBrokenDownFollower adds to next.
			scratchVector.setLength(5f);
			mBreakDownPassOffsetX = -scratchVector.x;
			mBreakDownPassOffsetY = -scratchVector.y;
			
			// Link the new path into current network
			mNextNode.mCanCrash = true;
			mNextNode.mNextNode.mCanCrash = true;
			exitNode.setLayer(mLayer);
			exitNode.mCanCrash = true;
			// Linked by direct assignment rather than linkNext, so the exit node gets no render
			// angle or render flag. next.next also gets the exit node as its altPrev, replacing
			// any earlier one.
			exitNode.mNextNode = mNextNode.mNextNode;
			mNextNode.mNextNode.mAltPrevNode = exitNode;
			mBreakDownControlNode = (StoppableLane) exitNode;
		}
		return mBreakDownPathNode;
	}

	public boolean isBreakDownNext() {
		return mBreakDownNext;
	}

	public Vehicle getBrokenDownFollower() {
		return mBrokenDownFollower;
	}
	
	/**
	 * True while a breakdown is configured but no broken-down vehicle has been assigned yet.
	 */
	public boolean isBrokenDownBlocked() {
		return (this.eveCarBreakdown == 1 || this.eveCarBreakdown == 2) && getBrokenDownFollower() == null;
	}
	
	public boolean isBreakLightActive() {
		return this.eveBreakLight;
	}

	public boolean isPothole(){
		return this.evePothole;
	}

	public boolean hasRoadWork(){
		return this.eveRoadWork;
	}

	public boolean hasFire() {
		return this.eveFire;
	}

	public boolean hasAnyEvent() {
		return isBrokenDownBlocked() || isBreakLightActive() || isPothole() || hasRoadWork() || hasFire();
	}

	public Vector2 getFireLocation() {
		return mFireLocation;
	}
	
	public float getPassOffsetX() {
		return mPassOffsetX;
	}
	
	public float getPassOffsetY() {
		return mPassOffsetY;
	}

	public String getName() {
		return mName;
	}
	
	@Override
	public boolean isFlippable(){
		return true;
	}
	
	/**
	 * Light nodes report bits 7 and 9 (value 640); all other nodes report 0. equals also compares
	 * this value.
	 */
	@Override
	public int getLayerMask(){
		if(mIsLight){
			return 1 << 7 | 1 << 9;
		}
		return 0;
	}

	/**
	 * The parameter next is the node the vehicle asks for. Steps run in a fixed order: events,
	 * merge release, indicator rules, vehicle state updates, passer records, and finally choosing
	 * among detour, requested next, requested branch, mask-based branch, or the default next.
	 */
	public LaneNode passThrough(Vehicle v, LaneNode next){
		final int vehMask = v.getMask();
		
		if(mListener != null) {
			if( (mIsLight || mIsStopSign) && v.canDrive() ) {
	            // This event passes the vehicle's mask as its argument, not the vehicle itself.
	            mListener.onEvent("pass", v.getMask(), this);
			}
			// A node with no incoming link is an entry point, so each vehicle passing it raises a
			// spawn event.
			if(mPrevNode == null && mAltPrevNode == null) {
				mListener.onEvent("spawn", v, this);
			}
		}
		// Passing a merge node releases the vehicle's follower or waiter slot, so the next vehicle
		// can be admitted.
		if(mIsMergeNode){
			removeFollower(v);
		}
		// A chance above 1 is a forced rule: with probability chance-1 it overrides indicators the
		// vehicle already has. For example, 1.3 applies 30% of the time. A chance of 1 or less
		// only applies to vehicles with neither side set. State 1 sets left, state 2 sets right,
		// and any other state clears both.
		if((mIndicatorMask & vehMask) != 0 // Check so that mask is also accepted by this behaviour
				&& (mNeededFlag == null // Check so that no flag must exist to perform this behaviour (imposing)
				|| mNeededFlag.equals(v.getName()))) { // Perform if vehicle name equals the needed flag
			if(mIndicatorChance > 1f) {
				if(Math.random() < mIndicatorChance - 1f) {
					v.setLeftBlocked(mIndicatorState == 1);
					v.setRightBlocked(mIndicatorState == 2);
					if(mIndicatorFlag != null) {
						v.setName(mIndicatorFlag);
					}
				}
			} else {
				if(!v.leftBlocked && !v.rightBlocked) {
					if(Math.random() < mIndicatorChance) {
						v.setLeftBlocked(mIndicatorState == 1);
						v.setRightBlocked(mIndicatorState == 2);
						if(mIndicatorFlag != null) {
							v.setName(mIndicatorFlag);
						}
					}
				}
			}
		}
		v.setInConflictZone(mCanCrash);
		v.setEnabled(mVehVisibile);
		v.setLaneIndex(mLayer);
		if(mPassEvent != null && mListener != null) {
			mListener.onEvent(mPassEvent, v, this);
		}
		
		// The zipper partner shares this record, so both nodes see the same last passer.
		mLastPasser = v;
		mLastPasserDrives = v.getPassCount();
		if(mZipperNode != null) {
			mZipperNode.mLastPasser = mLastPasser;
			mZipperNode.mLastPasserDrives = mLastPasserDrives;
		}
		// The detour takes priority over any requested node, but only for a halted vehicle while
		// breakdown-next is set.
		if(isBreakDownNext() && v.isHalted()) {
			if(mBreakDownListener != null) {
				mBreakDownListener.onBreakDownTriggered(v);
			}
			return getOrCreateBreakDownPathNode();
		} else if(next == mNextNode){
			mLastNextFollower = v;
			mLastNextFollowerDrives = v.getPassCount();
			return mNextNode;
		} else if(mBranchNode != null && next == mBranchNode){
			mLastBranchFollower = v;
			mLastBranchFollowerDrives = v.getPassCount();
			return mBranchNode;
		} else if(mBranchNode != null && ((mBranchMask & vehMask) != 0)){
			if(
					(mAcceptsIndicator == 0 && Math.random() > 0.5F) 
					|| (mAcceptsIndicator == 1 && v.leftBlocked)
					|| (mAcceptsIndicator == 2 && v.rightBlocked)
			){
				mLastBranchFollower = v;
				mLastBranchFollowerDrives = v.getPassCount();
				return mBranchNode;
			}
		}
		
		// On the default route, this vehicle is recorded as the zipper partner's branch follower.
		// This ties the two paired lanes' queues together.
		mLastNextFollower = v;
		mLastNextFollowerDrives = v.getPassCount();
		if(mZipperNode != null){
			mZipperNode.mLastBranchFollower = mLastNextFollower;
			mZipperNode.mLastBranchFollowerDrives = mLastNextFollowerDrives;
		}
		
		return mNextNode;
	}
	
	public void setLayer(int layer) {
		mLayer = layer;
	}
	
	/**
	 * Draws the whole connected path through this node, both downstream and upstream, using one
	 * shared visited list so no node is expanded twice.
	 */
	public void renderPaths(Batch batch, int mask) {
		mTraversedSources.clear();
		if(mCanRenderNext) {
			drawTraversal(mTraversedSources, batch, mask, this, mNextNode, true);
		}
		if(mCanRenderBranch) {
			drawTraversal(mTraversedSources, batch, mask, this, mBranchNode, true);
		}
		if(mCanRenderPrev) {
			drawTraversal(mTraversedSources, batch, mask, mPrevNode, this, false);
		}
		if(mCanRenderAltPrev) {
			drawTraversal(mTraversedSources, batch, mask, mAltPrevNode, this, false);
		}
	}

	/**
	 * Only valid for light nodes, since other nodes have no marker.
	 */
	@Override
	public void draw(Batch batch, int mask, float parentAlpha) {
		mTrafficLight.draw(batch, mask, parentAlpha);
	}

	/**
	 * Reacts only to action names listed in the lievent setting, matched by prefix: busStart locks
	 * the path, busStop unlocks it, green clears the red override, and red sets it. Only the first
	 * matching entry is handled.
	 */
	@Override
	public void onEvent(String action, Object arg1, Object arg2) {
        if(hasListenEvents()) {
        	for(int i = 0; i < mListenEvents.length; i++) {
        		if(action.equals(mListenEvents[i])) {
        			if(action.startsWith("busStart")) {
        				mLockedPath = true;
        			} else if(action.startsWith("busStop")) {
        				mLockedPath = false;
        			} else if(action.startsWith("green")) {
        				mOverrideRed = false;
        			} else if(action.startsWith("red")) {
        				mOverrideRed = true;
        			}
        			break;
        		}
        	}
        }
	}

	@Override
	public void update(float deltaTime) {
	}

	@Override
	public void drawDebug(ShapeRenderer shapes) {
	}

	public void setPedCrossingIcon(PulseSprite pedCrossingIcon) {
		this.mPedCrossingIcon = pedCrossingIcon;
	}
	
	public void setRageIndicator(ArrowIndicator sprite){  
		this.mRageIndicator = sprite;  
	}
	
	/**
	 * Lanes with a train named slowtrack get a limit of 4. A later applyConfig call would
	 * overwrite it. Requires a non-null parent.
	 */
	public void setParent(TrafficLane parent) {
		mParent = parent;
		if(mParent.hasTrain() && mParent.getLaneName().equals("slowtrack")){
			mSpeedLimit = 4f;
		}
	}
	
	public void setBreakDownListener(BreakDownListener breakDownListener) {
		this.mBreakDownListener = breakDownListener;
	}
	
	public void linkNext(LaneNode next) {
		linkNextNode(next, false);
	}
	
	/**
	 * With override true only the pointer changes: no back link, no render angle, and no render
	 * flag. The angle comes from this minus next. For example, this (0,0) and next (10,0) give
	 * (-10,0), so the angle is 180 and the length is 10.
	 */
	public void linkNextNode(LaneNode next, boolean override){
		mNextNode = next;
		if(!override){
			mNextNode.attachPrev(this);
			scratchVectorB.set(this);
			scratchVectorB.sub(next);
			mPathRenderAngle1 = scratchVectorB.angle();
			mPathRenderLength1 = scratchVectorB.len();
			mCanRenderNext = true;
		}
	}

	@Override
	public void addListener(Listener listener) {
		if(mPhaseListeners == null) {
			mPhaseListeners = new ArrayList<Selectable.Listener>();
		}
		mPhaseListeners.add(listener);
	}

	/**
	 * Reads every node setting, falling back to the given defaults. The light marker is created
	 * here, which is why linking must come later.
	 */
	public void applyConfig(TypedSettings settings) {
		mCanCrash = settings.getBoolean("isConf", false);
		mIsLight = settings.getBoolean("light", false);
		mIsStopSign = settings.getBoolean("isStopNode", false);
		mMaxAimOffset = settings.getInt("aimOff", 0);
		mIndicatorMask = settings.getInt("indMask", 0);
		mBranchMask = settings.getInt("branchMask", 0);
		mIndicatorState = settings.getInt("indState", 0);
		mIndicatorChance = settings.getFloat("indChance", 0f);
		mAcceptsIndicator = settings.getInt("indAcc", 0);
		mLayer = settings.getInt("layer", 0);
		mStopTime = settings.getFloat("stop", 0);
		mPassEvent = settings.getString("pevent", null);
		mStartEvent = settings.getString("stevent", null);
		mStopEvent = settings.getString("sevent", null);
		mStopMask = settings.getInt("stopMask", 0);
		mStopIndicators = settings.getBoolean("stopIndicators", false);
		mStopIndicatorsFlip = settings.getBoolean("stopIndicatorsFlip", false);
		mIsMergeNode = settings.getBoolean("merge", false);
		mDisplayPath = settings.getBoolean("displayPath", false);
		mStartSpawn = settings.getBoolean("startSpawn", false);
		mSpeedLimit = settings.getFloat("speedLimit", 100f);
		// Captured before the remap at the end of this method, so resetSpeedLimit restores the
		// value as configured.
		mNormalSpeedLimit = mSpeedLimit;
		if(mIsLight){
			mTrafficLight = new Marker();
			boolean lightUp = settings.getBoolean("lightUp", false);
			boolean lightLeft = settings.getBoolean("lightLeft", false);
			boolean lightRight = settings.getBoolean("lightRight", false);
			mTrafficLight.configure(lightUp, lightLeft, lightRight); 
		}
		mNeededFlag = settings.getString("neededFlag", null);
		mIndicatorFlag = settings.getString("indicatorFlag", null);
        mVehVisibile = settings.getBoolean("vehVisibile", true);
		eveCarBreakdown = settings.getInt("eveCarBreakdown", 0);
		eveBreakLight = settings.getBoolean("eveBreakLight", false);
		evePothole = settings.getBoolean("evePothole", false);
		eveRoadWork = settings.getBoolean("eveRoadWork", false);
		// Any firePosId other than -1 enables the fire event.
		eveFire = settings.getInt("firePosId", -1) != -1 ? true : false;
		mName =  settings.getString("name", "no name");
		
		// Comma-separated event names. A substring check also sets the starting state: busStop in
		// the list starts the path locked, and green starts with the red override on.
		String evs = settings.getString("lievent", null);
		if(evs != null) {
			mListenEvents = evs.split(",");
			if(evs.contains("busStop")) {
				mLockedPath = true;
			}
			if(evs.contains("green")) {
				mOverrideRed = true;
			}
		}
        // A configured limit of exactly 3 is replaced by 100.
        if(mSpeedLimit == 3){mSpeedLimit = 100;}
	}
	
	/**
	 * Draws this node's outgoing segments when its layer bit is in mask (same bits as
	 * drawTraversal). It recurses only into children whose primary predecessor is this node, so a
	 * child reached through altPrev is drawn from its other parent.
	 */
	public void drawNetwork(Batch batch, int mask) {
		if((mLayer == 0 && (mask & 1 << 1) != 0) 
				|| (mLayer == 1 && (mask & 1 << 3) != 0) 
				|| (mLayer == 2 && (mask & 1 << 5) != 0)) {
			if(mNextNode != null) {
				batch.draw(TrafficTextures.getInstance().miniDotA, x-1, y-1, 1, 2, -mPathRenderLength1-0.5f, 4f, 1f, 1f, mPathRenderAngle1);
			}
			if(mBranchNode != null) {
				batch.draw(TrafficTextures.getInstance().miniDotA, x-1, y-1, 1, 2, -mPathRenderLength2-0.5f, 4f, 1f, 1f, mPathRenderAngle2);
			}
		}
		if(mNextNode != null && mNextNode.mPrevNode == this) {
			mNextNode.drawNetwork(batch, mask);
		}
		if(mBranchNode != null && mBranchNode.mPrevNode == this) {
			mBranchNode.drawNetwork(batch, mask);
		}
	}

	/**
	 * Returns true for the vehicle set through setNotLettingThrough, false while the marker is
	 * hidden, and otherwise true when the red override is on or the marker is red.
	 */
	@Override
	public boolean canAccept(Vehicle v){
		if(mNotLettingThrough != null && mNotLettingThrough == v) {
			return true;
		}
		if(mTrafficLight != null && mTrafficLight.isHidden()) {
			return false;
		}
		return (mOverrideRed || (mTrafficLight != null && mTrafficLight.isRed()));
	}

	/**
	 * Admits one merge follower at a time and reserves one waiter; state is mirrored to the zipper
	 * partner. Example: A arrives with the node empty and becomes the follower. B arrives, is not
	 * directly behind A, and becomes the waiter, getting false. After A passes and removeFollower
	 * clears the slot, B is admitted. A third vehicle gets false while B waits.
	 */
	public boolean acceptMergeFollower(Vehicle v){
		if(!mIsMergeNode) {
			return true;
		}
		if(v == mMergeFollower) {
			return true;
		} else if(mMergeFollower == null && (mMergeWaiter == null || v == mMergeWaiter)){
			mMergeFollower = v;
			mMergeWaiter = null;
			if(mZipperNode != null) {
				mZipperNode.mMergeFollower = mMergeFollower;
				mZipperNode.mMergeWaiter = mMergeWaiter;
			}
			return true;
		} else if(mMergeWaiter == null && v.front != mMergeFollower) {
			mMergeWaiter = v;
			if(mZipperNode != null) {
				mZipperNode.mMergeWaiter = mMergeWaiter;
			}
		}
		return false;
	}
	
	public void removeFollower(Vehicle v) {
		if(mMergeWaiter == v) {
			mMergeWaiter = null;
			if(mZipperNode != null) {
				mZipperNode.mMergeWaiter = null;
			}
		}
		if(mMergeFollower == v) {
			mMergeFollower = null;
			if(mZipperNode != null) {
				mZipperNode.mMergeFollower = null;
			}
		}
	}

	/**
	 * Same bookkeeping as linkNext, but fills the second render angle and length used for the
	 * branch segment.
	 */
	public void setBranchNode(LaneNode branchNode) {
		this.mBranchNode = branchNode;
		mBranchNode.attachPrev(this);
		scratchVectorB.set(this);
		scratchVectorB.sub(branchNode);
		mPathRenderAngle2 = scratchVectorB.angle();
		mPathRenderLength2 = scratchVectorB.len();
		mCanRenderBranch = true;
	}

	@Override
	public void removeListener(Listener listener) {
		if(mPhaseListeners != null) {
			mPhaseListeners.remove(listener);
		}
	}

	/**
	 * Flips the marker's red state, or the override if there is no marker, then notifies each
	 * phase listener.
	 */
	@Override
	public void setReversed(boolean value) {
		if(mTrafficLight != null) {
			mTrafficLight.setRed(value);
		} else {
			mOverrideRed = value;
		}
		if(mPhaseListeners != null) {
			for(int i = 0; i < mPhaseListeners.size(); i++) {
				mPhaseListeners.get(i).onChanged(this);
			}
		}
	}

	public boolean isNotLettingThrough(Vehicle v) {
		return mNotLettingThrough == v;
	}
	
	public float getCenterX() {
		return x;
	}

	public float getCenterY() {
		return y;
	}
	
	/**
	 * Requires a marker, as setMarked does too.
	 */
	@Override
	public void setBlinking(boolean blinking) {
		mTrafficLight.setHidden(blinking);
	}

	@Override
	public void setMarked(boolean warning) {
		mTrafficLight.setWarning(warning);
	}
	
	public void setFireLocation(Vector2 mFireLocation) {
		this.mFireLocation = mFireLocation;
	}
	
	/**
	 * Assigning a vehicle slows this node and next, and shifts next's pass offset by the detour
	 * offset; clearing restores the normal limits and subtracts the offset. Assigning and clearing
	 * must alternate, or the offset is added more than once. Requires next and the detour offset
	 * from getOrCreateBreakDownPathNode.
	 */
	public void setBrokenDownFollower(Vehicle mBrokenDownFollower) {
		this.mBrokenDownFollower = mBrokenDownFollower;
		if(mBrokenDownFollower != null) {
			mSpeedLimit = 0.7f;
			mNextNode.mSpeedLimit = 0.85f;
			mNextNode.mPassOffsetX += mBreakDownPassOffsetX;
			mNextNode.mPassOffsetY += mBreakDownPassOffsetY;
		} else {
			mSpeedLimit = mNormalSpeedLimit;
			mNextNode.mSpeedLimit = mNextNode.mNormalSpeedLimit;
			mNextNode.mPassOffsetX -= mBreakDownPassOffsetX;
			mNextNode.mPassOffsetY -= mBreakDownPassOffsetY;
		}
	}
	
	public void setNotLettingThrough(Vehicle mNotLettingThrough) {
		this.mNotLettingThrough = mNotLettingThrough;
	}
	
	/**
	 * The first node to link here becomes the primary predecessor; later ones replace the
	 * alternate.
	 */
	protected void attachPrev(LaneNode prev) {
		if(mPrevNode == null) {
			setPrevNode(prev);
		} else {
			setAltPrevNode(prev);
		}
	}
	
	/**
	 * For light nodes, rotates the marker to the approach direction plus 90 degrees and places it
	 * 26 units back toward the predecessor.
	 */
	protected void setPrevNode(LaneNode prev) {
		mPrevNode = prev;
		mCanRenderPrev = true;
		if (mIsLight && mPrevNode != null) {
			scratchVector.set(this);
			scratchVector.sub(mPrevNode);
			float angle = scratchVector.angle();
			mTrafficLight.setRotation(angle+90);
			scratchVector.set(mPrevNode);
			scratchVector.sub(this);
			scratchVector.setLength(26);
			mTrafficLight.setPosition(getCenterX() + scratchVector.x, getCenterY() + scratchVector.y);
		}
	}
	
	protected void setAltPrevNode(LaneNode altPrev) {
		mAltPrevNode = altPrev;
		mCanRenderAltPrev = true;
	}

	public void setLockedPath(boolean mLockedPath) {
		this.mLockedPath = mLockedPath;
	}

	public void setBreakDownNext(boolean mBreakDownNext) {
		this.mBreakDownNext = mBreakDownNext;
	}

	/**
	 * Compares position, light and stop-sign flags, and layer mask only, so distinct nodes with
	 * the same values are equal.
	 */
	@Override
	public boolean equals(Object o) {
		if(o instanceof LaneNode) {
			LaneNode other = (LaneNode)o;
			return other.x == x && other.y == y 
					&& other.isLight() == isLight()
					&& other.isStopSign() == isStopSign()
					&& other.getLayerMask() == getLayerMask();
		}
		return false;
	}

	public boolean isStopSign() {
		return mIsStopSign;
	}

	public void setCanCrash(boolean canCrash) {
		this.mCanCrash = canCrash;
	}

	public int getLayer() {
		return mLayer;
	}

	public TrafficLane getParent() {
		return mParent;
	}

	public void setSpeedLimit(float limit) {
		this.mSpeedLimit = limit;
	}

	public boolean isStopIndicators() {
		return mStopIndicators;
	}
	public boolean isStopIndicatorsFlip() {
		return mStopIndicatorsFlip;
	}

	public boolean isStartSpawn() {
		return mStartSpawn;
	}

	public float getSpeedLimit() {
		return mSpeedLimit;
	}
	
	public void resetSpeedLimit(){
		mSpeedLimit = mNormalSpeedLimit;
	}

	public int getMaxAimOffset() {
		return mMaxAimOffset;
	}

	public LaneNode getNextNode() {
		return mNextNode;
	}

	public LaneNode getBranchNode() {
		return mBranchNode;
	}
	
	public LaneNode getPrevNode() {
		return mPrevNode;
	}

	/**
	 * Returns the recorded vehicle only if its pass count is unchanged since it passed here;
	 * otherwise the record is stale and null is returned. The same check is used for branch
	 * followers and passers.
	 */
	public Vehicle getValidNextFollower() {
		if(mLastNextFollower != null && mLastNextFollower.getPassCount() == mLastNextFollowerDrives){
			return mLastNextFollower;
		}
		return null;
	}

	public Vehicle getValidBranchFollower() {
		if(mLastBranchFollower != null && mLastBranchFollower.getPassCount() == mLastBranchFollowerDrives){
			return mLastBranchFollower;
		}
		return null;
	}

	public Vehicle getValidPasser() {
		if(mLastPasser != null && mLastPasser.getPassCount() == mLastPasserDrives){
			return mLastPasser;
		}
		return null;
	}

	@Override
	public Vector2 getBounds() {
		return mTrafficLight.getPosition();
	}

	public boolean hasBranch() {
		return mBranchNode != null;
	}

	public int getStopMask() {
		return mStopMask;
	}

	/**
	 * Mirrors the marker's warning flag; requires a marker.
	 */
	@Override
	public boolean isLocked() {
		return mTrafficLight.isWarning() ? true : false;
	}

	/**
	 * onBreakDownTriggered is called from passThrough when a vehicle is diverted. The enter and
	 * exit callbacks come from the two detour nodes.
	 */
	public interface BreakDownListener {
		public void onBreakDownTriggered(Vehicle v);
		public void onBreakDownEnter(Vehicle v);
		public void onBreakDownExit(Vehicle v);
	}

	/**
	 * Pairing is two-way, so each node can mirror merge slots and passer records into the other.
	 */
	public void setZipperNode(LaneNode zipperNode) {
		mZipperNode = zipperNode;
		mZipperNode.mZipperNode = this;
	}
}
