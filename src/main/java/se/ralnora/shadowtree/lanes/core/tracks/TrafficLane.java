/*
 * Runs one lane of traffic: a network of LaneNode objects starting at rootNode, settings loaded by
 * applyConfig, and a shuffled queue of vehicle type indices. shouldSpawn takes the frame time and
 * checks tickets, weights the popularity by hour, steps the arcade ramp and advances a timer
 * against the result. When it returns true, nextVehicleType returns the same type that shouldSpawn
 * peeked at. takeTicket and returnTicket count uses against ticketLimit, and shouldSpawn refuses
 * to spawn once that count is reached. The node network is drawn only when the lane is visible to
 * the player.
 */
package se.ralnora.shadowtree.lanes.core.tracks;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import se.ralnora.shadowtree.lanes.effects2.Renderable;
import se.ralnora.shadowtree.lanes.obstacles.VehicleSpawner;
import se.ralnora.shadowtree.lanes.obstacles.VehicleSpawner.VehicleType;
import se.ralnora.shadowtree.lanes.core.properties.TypedSettings;
import com.badlogic.gdx.graphics.g2d.Batch;

public class TrafficLane implements Renderable
{
	// Creates the vehicle a behaviour spawns on a lane.
	public interface SpawnerFactory
	{
		public Vehicle create(TrafficLane lane);
	}

	/**
	 * Start of the node network; drawing, the pedestrian path lock and the follower spacing check
	 * all read it, so set it before any of them runs.
	 */
	private LaneNode rootNode;
	private LaneNode extraNode;
	/**
	 * Seconds counted toward the next spawn; after a spawn it restarts at a random value in
	 * [-popOffset, popOffset), so spawns jitter around the threshold.
	 */
	private float spawnTimer;
	private String laneName;

	private SpawnerFactory spawner;

	/**
	 * Base seconds between spawns; applyConfig stores the setting divided by 1000, so a setting of
	 * 1500 gives 1.5.
	 */
	private float popularity = 1.5F;
	private float popOffset = 0.5F;
	private boolean startPopulated = false;
	/**
	 * Vehicle type indices, one entry per vehicle in the configured mix, in shuffled order;
	 * queueIndex walks through them.
	 */
	private final List<Integer> spawnQueue = new ArrayList<Integer>();
	/**
	 * OR of the masks of every type with a nonzero count, read by isTrafficCongested.
	 */
	private int trafficMask = 0;
	private int queueIndex = 0;
	private int trafficType = 0;
	private boolean eyeCandy = false;
	private boolean hidden = false;
	
	// Arcade values
	private float arcadeStartPop = -1.0F; // Values <= 0 disable arcade mode.
	private float arcadeEndPop = -1.0F;
	
	// Derived from the vehicle list.
	private boolean hasTrain = false;
	private boolean hasPedestrian = false;
	private boolean onlyVehicles = false;
	private boolean hasTram = false;
	
	private boolean arcadeMode = false;
	private int ticketLimit = 0; // 0 = no limit, 1+ = actual limit. 
	private int ticketsUsed = 0;
	/**
	 * Seconds counted toward the next 4-second arcade step.
	 */
	private float arcadeTimer = 0.0F;
	
	
	/**
	 * Draw the visible routing network for this lane.
	 * @param shapes
	 * @param parentNode
	 * @param depth
	 */
	private void drawNodes(ShapeRenderer shapes, LaneNode parentNode, int depth) 
	{
		// Walks both the next and the branch links depth-first with no visited set, so it ends
		// only if the reachable nodes contain no cycle.
		LaneNode nextNode = parentNode.getNextNode();
		LaneNode branchNode = parentNode.getBranchNode();

		// A link is green at its start when the start depth equals animFrame, and green at its end
		// when the depth is one less, so the highlight moves one link per step; e.g. with
		// animFrame 3 the link leaving depth 3 starts green and the link leaving depth 2 ends
		// green.
		Color primary = depth == animFrame ? Color.GREEN : Color.BLUE;
		Color secondary = (depth == animFrame - 1) ? Color.GREEN : Color.BLUE;

		if (nextNode != null)
		{
			shapes.line(parentNode.x, parentNode.y, nextNode.x, nextNode.y, primary, secondary);
			this.drawNodes(shapes, nextNode, depth + 1);
		}

		if (branchNode != null)
		{
			shapes.line(parentNode.x, parentNode.y, branchNode.x, branchNode.y, primary, secondary);
			this.drawNodes(shapes, branchNode, depth + 1);
		}
	}
	
	
	/**
	 * Parse vehicle list and compile spawn queue
	 */
	private void parseTraffic(String vehicles)
	{
		// Reads the string as two-digit counts, one per VehicleType.VALUES index; e.g. "0302"
		// queues index 0 three times and index 1 twice, five entries in all. A trailing odd
		// character is ignored, and a pair that is not an integer makes parseInt throw.
		int loops = 0;
		this.trafficMask = 0;
		this.spawnQueue.clear();
		
		while ((loops++) < vehicles.length()/2)
		{
			int amount = Integer.parseInt( vehicles.substring(2*(loops-1), 2*loops) );
			
			for (int j = 0; j < amount; j++)
			{
				this.spawnQueue.add( new Integer(loops-1) );
			}
			
			if (amount > 0)
			{
				// Any train type with a nonzero count sets the ticket limit to 1, overriding what
				// applyConfig read before calling this method.
				if (VehicleType.VALUES[loops-1] == VehicleType.TRAIN_COMMUTE || VehicleType.VALUES[loops-1] == VehicleType.TRAIN_FREIGHT)
				{
					this.hasTrain = true;
					this.ticketLimit = 1;
				}
				
				if (VehicleType.VALUES[loops-1] == VehicleType.PEDESTRIAN)
				{
					this.hasPedestrian = true;
				}
				
				this.trafficMask |= VehicleType.VALUES[loops-1].getMask();
			}
			
			if (amount > 0 && VehicleType.VALUES[loops-1] == VehicleType.TRAM)
			{
				this.hasTram = true;
			}
		}
		
		this.onlyVehicles = !(this.hasPedestrian || this.hasTrain) ? true : false;
		// Shuffled once here; nextVehicleType reshuffles each time the queue wraps.
		Collections.shuffle(this.spawnQueue);
	}
	
	
	/**
	 * Debug animation state: animFrame moves on every 11th drawDebug call and cycles through 0 to
	 * 20.
	 */
	int frameCounter = 0;
	int animFrame = 0;
	
	
	@Override
	public int getLayerMask() 
	{
		if (!this.isVisibleToPlayer())
			return 0;
		
		return 42;
	}
	
	
	@Override
	public void update(float deltaTime) 
	{
		
	}
	
	@Override
	public void drawDebug(ShapeRenderer drawRenderer)
	{
		frameCounter++;
		
		if(frameCounter>10)
		{
			animFrame++;
			
			if(animFrame > 20)
			{
				animFrame = 0;
			}
			frameCounter = 0;
		}
		
		this.drawNodes(drawRenderer, this.rootNode, 0);
	}

	@Override
	public void draw(Batch batch, int drawLayer, float alpha)
	{
		if ( this.isVisibleToPlayer() )
		{
			this.rootNode.drawNetwork(batch, drawLayer);
		}
	}
	
	
	/**
	 * Applies all saved properties to this TrafficLane instance. 
	 * @param props
	 */
	public void applyConfig(TypedSettings props)
	{
		// A true semaphoric flag forces a single ticket; otherwise the tickets value is used,
		// where 0 means no limit.
		this.ticketLimit = props.getBoolean("semaphoric", false) != false ? 1 : props.getInt("tickets", 0);
		this.popularity = props.getInt("popularity", 1000) / 1000.0F;
		this.popOffset = props.getInt("popOffset", 500) / 1000.0F;
		this.startPopulated = props.getBoolean("startPopulated", false);
		
		this.trafficType = props.getInt("trafficType", 0);
		
		this.eyeCandy = props.getBoolean("eyeCandy", false);
		this.hidden = props.getBoolean("hidden", false);
		
		// parseTraffic reads the string's length, so the vehicles value must not be null.
		this.parseTraffic(props.get("vehicles"));
		
		// !!! ARCADE-MODE SPECIFIC
		this.arcadeStartPop = (props.getInt("arcadeStartPop", -1) / 1000.0F);
		this.arcadeEndPop = (props.getInt("arcadeEndPop", -1) / 1000.0F);
		
		if (this.arcadeStartPop > 0.0F)
		{
			this.popularity = this.arcadeStartPop;
		}
		
		this.laneName = props.getString("name", "no name");
		
		// Starting the timer at a random point in [0, popularity) means the first spawn does not
		// wait a full interval.
		this.spawnTimer = (float)(this.popularity * Math.random());
	}
	
	/**
	 * Sets the spawner callback object.
	 * @param newSpawner 
	 */
	public void setSpawner(SpawnerFactory newSpawner)
	{
		this.spawner = newSpawner;
	}

	public void setRootNode(LaneNode rootNode)
	{
		this.rootNode = rootNode;
	}
	
	public void setArcadeMode(boolean arcade)
	{
		this.arcadeMode = arcade;
		// Turning arcade mode on replaces both arcade values from the current popularity, so the
		// ramp runs down to one eleventh of it; e.g. 1.1 ramps to 0.1. applyConfig resets both
		// values, so call this after it.
		if (arcade)
		{
			this.arcadeStartPop = this.popularity;
			this.arcadeEndPop = this.popularity / 11.0f;
		}
	}
	
	/**
	 * Determines whether or not to spawn a new vehicle.
	 * @param deltaTime	- Frame time in seconds
	 * @param hour	- Hour of the day
	 * @return boolean
	 */
	public boolean shouldSpawn(float deltaTime, float hour)
	{
		// Ticket management
		if (this.hasTickets()) 
		{
			// Refuses while every ticket is in use; takeTicket and returnTicket move the count.
			if (this.ticketsUsed >= this.ticketLimit)		
				return false;
		}
		
		boolean spawn = false;
		// weightedPop is the threshold that spawnTimer must exceed, so a larger value means rarer
		// spawns. Types 1 to 3 spawn five times more rarely outside their hour band. Type 4
		// spawns three times as often inside two bands.
		float weightedPop = 0.0F;
		
		// Hour adjusted popularity, or otherwise.
		switch (this.trafficType)
		{
			default:
			{
				weightedPop = this.popularity;
				break;
			}
			case 2:
			{
				// Type 2 keeps the base rate only for hours 15 to 22; e.g. popularity 1.0 at hour
				// 10 gives a threshold of 5.0 seconds.
				if (hour > 22 || hour < 15)
				{
					weightedPop = this.popularity * 5.0f;
				}
				else
				{
					weightedPop = this.popularity;
				}
				
				break;
			}
			case 3:
			{
				if (hour > 15 || hour < 8)
				{
					weightedPop = this.popularity * 5.0f;
				}
				else
				{
					weightedPop = this.popularity;
				}
				
				break;
			}
			case 1:
			{
				if (hour > 9 || hour < 2)
				{
					weightedPop = this.popularity * 5.0f;
				}
				else
				{
					weightedPop = this.popularity;
				}
				
				break;
			}
			case 4:
			{
				if (hour > 5 && hour < 8 || hour > 15 && hour < 18)
				{
					weightedPop = this.popularity / 3.0f;
				}
				else
				{
					weightedPop = this.popularity;
				}
				
				break;
			}
		}
		
		
		// Runs at most once per call, since every path ends in break. Every 4 counted seconds,
		// popularity drops by 0.1 and popOffset shrinks by 0.1/popularity of itself, using the old
		// popularity; e.g. 1.0 and 0.5 become 0.9 and 0.45. The ramp stops once popularity reaches
		// arcadeEndPop. weightedPop is already computed, so a drop first takes effect on the next
		// call.
		while (arcadeMode && this.arcadeStartPop > 0.0f)
		{
			if (this.popularity <= this.arcadeEndPop)
			{
				break;
			}
			
			this.arcadeTimer += deltaTime;
			
			if(this.arcadeTimer >= 4)
			{
				this.arcadeTimer = 0;
				
				float difference = 0.1f / this.popularity;
				
				this.popularity -= 0.1f;
				this.popOffset -= difference * this.popOffset;
			}
			
			break;
		}
		
		// Peeks at the next queued type without advancing; an empty queue makes get throw, so the
		// vehicles setting must list at least one vehicle.
		if ( VehicleSpawner.VehicleType.values()[this.spawnQueue.get(this.queueIndex).intValue()] == VehicleSpawner.VehicleType.PEDESTRIAN )
		{	
			if (this.rootNode.isLockedPath() != false)
			{
				// Never spawn while the root node's path is locked.
				return false;
			}
			
			// Unlike other types, pedestrians spawn as soon as the timer passes the threshold,
			// with no spacing check on the root's follower.
			this.spawnTimer += deltaTime;
			
			if (this.spawnTimer > weightedPop)
			{
				spawn = true;
				// With popOffset 0.5 the timer restarts between -0.5 and 0.5, so the next gap is
				// weightedPop plus or minus up to half a second.
				this.spawnTimer = -this.popOffset + (float)(2.0*this.popOffset*Math.random());
			}
		}
		else 
		{
			this.spawnTimer += deltaTime;
			
			if (this.spawnTimer > weightedPop)
			{
				// Other types spawn only when the root has no follower or the follower's distance from
				// the root exceeds 200. Otherwise the timer keeps running, and the spawn happens on the
				// first clear frame.
				spawn = (this.rootNode.getValidNextFollower() == null || this.rootNode.getValidNextFollower().getPosition().dst(this.rootNode) > 200.0F) ? true : false;
				
				if (spawn)
				{
					this.spawnTimer = -this.popOffset + (float)(2.0*this.popOffset*Math.random());
				}
			}
		}
		
		return spawn;
	}
	
	public String getLaneName() 
	{
		return this.laneName;
	}
	
	public void setExtraNode(LaneNode extraNode)
	{
		this.extraNode = extraNode;
	}
	
	public boolean hasTrain()
	{
		return this.hasTrain;
	}
	
	public boolean hasPedestrian()
	{
		return this.hasPedestrian;
	}
	
	public boolean hasTram() {
		return this.hasTram;
	}
	
	public boolean isEyeCandy()
	{
		return this.eyeCandy;
	}
	
	/**
	 * True if this is NOT a permanently open lane. False otherwise.
	 * @return boolean
	 */
	public boolean hasTickets()
	{
		// Both a positive limit and -1 mark the lane as ticketed.
		return this.ticketLimit > 0 || this.ticketLimit == -1;
	}
	
	public boolean isVisibleToPlayer()
	{
		return !this.eyeCandy && !this.hidden;
	}
	
	public boolean takeTicket()
	{
		// Unticketed lanes always grant a ticket; ticketed lanes grant one and count it only while
		// ticketsUsed is below ticketLimit.
		if ( !this.hasTickets() )
			return true;
		
		if (this.ticketsUsed >= this.ticketLimit)
			return false;
		
		this.ticketsUsed++;
		return true;
	}
	
	public boolean returnTicket()
	{
		// On ticketed lanes the count drops with no lower bound, so each call should pair with a
		// successful takeTicket.
		if ( !this.hasTickets() )
			return true;
		
		this.ticketsUsed--;
		return true;
	}
	
	public int nextVehicleType()
	{
		// Returns the entry that shouldSpawn peeked at, then advances; on wrap the queue is
		// reshuffled, so each full pass yields the configured counts in a new order.
		int index = this.spawnQueue.get(this.queueIndex).intValue();
		
		this.queueIndex++;
		
		if ( this.queueIndex >= this.spawnQueue.size() )
		{
			this.queueIndex = 0;
			Collections.shuffle(this.spawnQueue);
		}
		
		return index;
	}
	
	public LaneNode getRootNode()
	{
		return this.rootNode;
	}
	
	public boolean hasSpawner()
	{
		return this.spawner != null;
	}
	
	public Vehicle createFromSpawner()
	{
		// One use only: the factory is cleared afterwards, so hasSpawner turns false; call this
		// only when hasSpawner returns true.
		Vehicle vehicle = this.spawner.create(this);
		this.spawner = null;
		return vehicle;
	}
	
	public boolean isTrafficCongested()
	{
		// A lane counts as congested when it carries any of these three types and is not eye
		// candy.
		final int TRAFF_MASK = VehicleType.TRAFFIC_WINTER.getMask()
		     				 | VehicleType.TRAFFIC_INDUSTRIAL.getMask()
		     				 | VehicleType.TRAFFIC_DOWNTOWN.getMask();
		
		return !this.isEyeCandy() && (TRAFF_MASK & this.trafficMask) != 0;
	}
	
	public boolean isCongestedNow()
	{
		// Delegates, so the result depends only on configuration and not on the current hour.
		return this.isTrafficCongested();
	}
	
}
