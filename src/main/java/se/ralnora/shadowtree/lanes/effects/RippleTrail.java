/*
 * Builds a trail of arrowheads and banners along the lane chain after a middle node, storing per
 * segment its start point, heading, a random arrowhead choice and a drawn width. applyLanes
 * resolves three nodes by numeric id. initialise walks the chain once to fill points, a centre
 * point and a layer mask, and on each call clears widths and alpha. setParticleLength and setAlpha
 * then reveal it. draw places the chosen arrowhead at each point while needsReset is set and
 * overlays a banner where the width is positive.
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
import se.ralnora.shadowtree.lanes.effects2.Arrowhead;
import se.ralnora.shadowtree.lanes.effects2.Connectable;
import se.ralnora.shadowtree.lanes.effects2.Renderable;
import se.ralnora.shadowtree.lanes.core.tracks.LaneNode;

/**
 * Trail over the nodes after the middle node up to the end node. applyLanes must run before
 * initialise().
 */
public class RippleTrail implements Connectable, Renderable {
	/**
	 * Static, so every instance shares this scratch vector while building segments.
	 */
	private static final Vector2 TEMP_VECTOR = new Vector2();
	
	private float startX, startY;
	private float[][] points; // x, y, angle, sprite, size
	private LaneNode startEntity;
	private LaneNode endEntity;
	/**
	 * Stays null until initialise, and its null test makes the chain walk happen once.
	 */
	private LaneNode cursorEntity;
	private LaneNode middleEntity;
	private int layerMask;
	
	private boolean needsReset = true;
	
	private String[] entityIds;
	private TextureRegion particleRegion = TrafficTextures.getInstance().wideBanner5;
	
	private Arrowhead[] sprites;
	private float alpha = 1;
	
	public RippleTrail(String[] entityIds) {
		this.entityIds = entityIds;
		sprites = new Arrowhead[]{
				new Arrowhead(TrafficTextures.getInstance().wideBanner1),
				new Arrowhead(TrafficTextures.getInstance().wideBanner2),
				new Arrowhead(TrafficTextures.getInstance().wideBanner3),
				new Arrowhead(TrafficTextures.getInstance().wideBanner4)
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
		// layerMask is 0 until initialise() sets 2, 8 or 32 from the layer.
		return layerMask;
	}
	
	@Override
	public void draw(Batch sb, int layer, float alpha) {
		
		if(points != null && this.alpha > 0) {
			Color c = sb.getColor();
			for(int i = 0; i < points.length; i++) {	
				if(needsReset) {
					// Slot 3 holds floor(random × 4), so it indexes one of the four arrowheads.
					Arrowhead a = sprites[(int) points[i][3]];
					float x = points[i][0];
					float y = points[i][1];
					float angle = points[i][2];
					
					// Origin at the left-middle makes the arrowhead sit with its left edge on the
					// point and turn about it.
					a.setOriginX(0f);
					a.setOriginY(a.getHeight() / 2f);
					a.setPosition(x - a.getOriginX(), y - a.getOriginY());
					
					
					a.setRotation(angle);
					
					sb.setColor(c.r, c.g, c.b, this.alpha);
					// The arrowhead gets the caller's alpha, while the trail's own alpha went into
					// the batch color.
					a.draw(sb, alpha);
				}
				
				// Slot 4 is set through setParticleLength and used as the drawn width; zero hides
				// the banner.
				float size = points[i][4];
				if(size > 0) {
					float ex = points[i][0];
					// Shifting down by half the height, with the origin at half height, puts the
					// banner's centre line through the point.
					float ey = points[i][1] - particleRegion.getRegionHeight() / 2;
	
					sb.setColor(c.r, c.g, c.b, this.alpha);
					sb.draw(particleRegion, ex, ey, 0, particleRegion.getRegionHeight() / 2, size, particleRegion.getRegionHeight(), 1f, 1f, points[i][2]);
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
		// entityIds needs at least three entries: start, middle and end.
		startEntity = resolveEntity(entityIds[0], nodeMap);
		middleEntity = resolveEntity(entityIds[1], nodeMap);
		endEntity = resolveEntity(entityIds[2], nodeMap);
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

	public int getTrackType() {
		return middleEntity.getLayer();
	}

	public void initialise() {
		if(cursorEntity == null) {
			int pointCount = 0;
			int xPos = 0;
			int yPos = 1;
			int spriteSlot = 3;
			// The trail begins after the middle node, not at it.
			cursorEntity = middleEntity.getNextNode();
			
			LaneNode end = cursorEntity;
			// endEntity must be reachable through getNextNode from the node after the middle. A
			// chain A→B→C with end C gives two points.
			while(end != endEntity) {
				pointCount++;
				end = end.getNextNode();			
			}
			
			points = new float[pointCount][5]; // x, y, angle, sprite, size
			LaneNode last = cursorEntity;
			int index = 0;
			while(last != endEntity) {
				end = last;
				last = last.getNextNode();
				
				TEMP_VECTOR.set(last);
				TEMP_VECTOR.sub(end);				
				// Vector2.angle gives degrees counter-clockwise from the x axis, so each banner
				// points from its node to the next.
				points[index][2] = TEMP_VECTOR.angle();
				
				points[index][xPos] = end.x;
				points[index][yPos] = end.y;
				points[index][spriteSlot] = (int) (Math.random() * sprites.length);
				
				// Four points use node 2's position; three points use the midpoint of segment 1.
				// With no points the centre stays unchanged.
				if(index == pointCount / 2) {
					if(pointCount % 2 == 0) {
						startX = end.x;
						startY = end.y;
					}
					else {
						startX = end.x + TEMP_VECTOR.x / 2f;
						startY = end.y + TEMP_VECTOR.y / 2f;
					}
				}
				
				index++;
			}
			
			// Layers other than 0 to 2 leave layerMask at 0.
			switch(middleEntity.getLayer()) {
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
		
		// Every call, first or later, clears all widths so the trail starts hidden.
		for(int i = 0; i < points.length; i++) {
			points[i][4] = 0;
		}
		
		// Alpha 0 also keeps draw from rendering until setAlpha raises it.
		alpha = 0;
		needsReset = true;
	}

	public boolean setParticleLength(int index, float length) {
		// An index at or past the point count returns false and changes nothing.
		if(index < points.length) {
			points[index][4] = length;
			return true;
		}
		return false;
	}

	public LaneNode getStartEntity() {
		return startEntity;
	}

	public LaneNode getMiddleEntity() {
		return middleEntity;
	}
	
	public LaneNode getCursorEntity() {
		return cursorEntity;
	}

	public LaneNode getEndEntity() {
		return endEntity;
	}
}
