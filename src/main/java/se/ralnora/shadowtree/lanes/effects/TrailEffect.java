/*
 * Builds a banner trail along lane nodes from startEntity to endEntity. Each entry holds the next
 * node's position, the heading back to the current node, a random banner index, a current length
 * and the full segment length. applyLanes resolves the two ends by numeric id. initialise builds
 * points once and picks a layer mask from the start node's layer. draw renders every entry with
 * positive length, using the trail's own alpha, which initialise zeroes until setAlpha raises it.
 */
package se.ralnora.shadowtree.lanes.effects;

import java.util.Map;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;

import se.ralnora.shadowtree.lanes.assets.TrafficTextures;
import se.ralnora.shadowtree.lanes.controlled.levels.LevelManager.Node;
import se.ralnora.shadowtree.lanes.effects2.Connectable;
import se.ralnora.shadowtree.lanes.effects2.Renderable;
import se.ralnora.shadowtree.lanes.core.tracks.LaneNode;

/**
 * Trail from startEntity to endEntity with one entry per segment, stored at the segment's next
 * node. Slot 4 is lowered by capParticleLength and restored from slot 5 on each later initialise().
 */
public class TrailEffect implements Connectable, Renderable {
	/**
	 * Static, so every instance shares this scratch vector while building segments.
	 */
	private static final Vector2 TEMP_VECTOR = new Vector2();
	
	private float startX, startY;
	private float[][] points; // x, y, angle, sprite, length, maxLength
	private LaneNode startEntity;
	private LaneNode endEntity;
	private int layerMask;
	
	private String[] entityIds;
	
	/**
	 * Holds one region, so the random index in slot 3 is always 0.
	 */
	private final TextureRegion[] particleRegions;
	
	private float alpha = 1;
	
	public TrailEffect(String[] entityIds) {
		this.entityIds = entityIds;
		particleRegions = new TextureRegion[]{
				TrafficTextures.getInstance().wideBanner6
				};
	}
	
	private LaneNode resolveEntity(String node, Map<Integer, Node> nodeMap) {
		// Integer.parseInt throws on a non-numeric id; an id not in the map or bound to a
		// non-LaneNode gives null.
		Node res = nodeMap.get(Integer.parseInt(node));
		if(res != null && res.entity instanceof LaneNode) {
			return (LaneNode) res.entity;
		}
		return null;
	}
	
	@Override
	public int getLayerMask () {
		return layerMask;
	}
	
	@Override
	public void draw(Batch sb, int layer, float alpha) {
		if(points != null && this.alpha > 0) {
			Color c = sb.getColor();
			for(int i = 0; i < points.length; i++) {	
				float size = points[i][4];
				if(size > 0) {
					float ex = points[i][0];
					int region = (int) points[i][3];

					TextureRegion textureRegion = particleRegions[region];
					// Shifting down by half the height, with the origin at half height, puts the
					// banner's centre line through the node.
					float ey = points[i][1] - textureRegion.getRegionHeight() / 2;
	
					sb.setColor(c.r, c.g, c.b, this.alpha);
					// Width is the current length and rotation the back-heading, so a full-length
					// banner spans its segment from the next node to the current one.
					sb.draw(textureRegion, ex, ey, 0, textureRegion.getRegionHeight() / 2, size, textureRegion.getRegionHeight(), 1f, 1f, points[i][2]);
				}
				
			}
		}
		
	}

	@Override
	public void update(float delta) {
	}

	@Override
	public void drawDebug(ShapeRenderer sr) {
	}

	@Override
	public void applyLanes(Map<Integer, Node> nodeMap) {
		// entityIds needs at least two entries: start and end.
		startEntity = resolveEntity(entityIds[0], nodeMap);
		endEntity = resolveEntity(entityIds[1], nodeMap);
	}

	public float getStartX() {
		return startX;
	}

	public void setAlpha(float alpha) {
		this.alpha = alpha;
	}

	public float getStartY() {
		return startY;
	}

	public void initialise() {
		if(points == null) {
			int pointCount = 0;
			int xPos = 0;
			int yPos = 1;
			int lengthSlot = 4;
			int maxLengthSlot = 5;
			int particleRegion = 3;
			
			LaneNode end = startEntity;
			// endEntity must be reachable through getNextNode from startEntity; a chain A→B→C from
			// A to C gives two entries.
			while(end != endEntity) {
				pointCount++;
				end = end.getNextNode();			
			}
			
			points = new float[pointCount][6]; // x, y, angle, sprite, length, maxLength
			LaneNode last = startEntity;
			int index = 0;
			while(last != endEntity) {
				end = last;
				last = last.getNextNode();
				
				// Each segment is drawn from the next node back towards the current one
				TEMP_VECTOR.set(end);
				TEMP_VECTOR.sub(last);				
				points[index][2] = TEMP_VECTOR.angle();
				
				points[index][xPos] = last.x;
				points[index][yPos] = last.y;
				points[index][particleRegion] = (int) (Math.random() * particleRegions.length);
				// From (0,0) to a next node at (30,40) the back vector is (-30,-40), giving length
				// 50 and angle about 233.13 degrees.
				points[index][lengthSlot] = TEMP_VECTOR.len();
				points[index][maxLengthSlot] = points[index][lengthSlot];
				
				// Four segments use the start node of segment 2; three segments use the midpoint
				// of segment 1. With no segments the centre stays unchanged.
				if(index == pointCount / 2) {
					if(pointCount % 2 == 0) {
						startX = end.x;
						startY = end.y;
					}
					else {
						startX = last.x + TEMP_VECTOR.x / 2f;
						startY = last.y + TEMP_VECTOR.y / 2f;
					}
				}
				
				index++;
			}
			
			// Layers other than 0 to 2 leave layerMask at 0.
			switch(startEntity.getLayer()) {
			case 0:
				layerMask = 2;
				break;
			case 1:
				layerMask = 8;
				break;
			case 2:
				layerMask = 32;
				break;
			}
		}
		else {
			for(int i = 0; i < points.length; i++) {
				points[i][4] = points[i][5];
			}
		}
		
		// Alpha 0 keeps draw from rendering until setAlpha raises it.
		alpha = 0;
	}

	public boolean capParticleLength(int index, float length) {
		if(index < points.length) {
			// Only shortens: capping 50 to 30 gives 30, and a later cap of 40 leaves 30.
			if(points[index][4] > length) {
				points[index][4] = length;
			}
			return true;
		}
		return false;
	}

	public LaneNode getStartEntity() {
		return startEntity;
	}

	public LaneNode getEndEntity() {
		return endEntity;
	}


}
