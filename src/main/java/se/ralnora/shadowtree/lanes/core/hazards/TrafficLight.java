/*
 * A rotated strip light built from settings, with a glow strip, an enlarged marker image and a
 * chain of points along its length. The constructor fixes the position. loadSettings must run
 * before the points, layer or bounds are used, because it builds them. setReversed tints the light
 * red or green, fires the matching named event and notifies listeners on every call, even when the
 * value does not change. Equality compares point coordinates, which is how Selection.refresh
 * re-binds lights.
 */
package se.ralnora.shadowtree.lanes.core.hazards;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.List;

import se.ralnora.shadowtree.lanes.assets.TrafficTextures;
import se.ralnora.shadowtree.lanes.core.properties.TypedSettings;
import se.ralnora.shadowtree.lanes.core.tracks.Callback2;
import se.ralnora.shadowtree.lanes.core.tracks.Vehicle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * reversed holds the last value given to setReversed. When it is true, the light is tinted red, fires
 * redEvent, and canAccept returns true.
 */
public class TrafficLight implements Polyline {

	/**
	 * These scratch vectors are shared by every instance. getPoint returns tempA itself, so
	 * callers must copy it before calling getPoint or loadSettings again.
	 */
	private final static Vector2 tempA = new Vector2();
	private final static Vector2 tempB = new Vector2();

	private final TextureRegion lightTexture;
	private final TextureRegion glowTexture;
	private final TextureRegion shadowTexture;


	private int[][] points;
	private int layer;
	private float angle;
	private float width;
	private float length;
	private Vector2 bounds;
	private boolean reversed = true;
	private Color tint = new Color();

	private float posX;
	private float posY;
	private List<Listener> listeners;
	private String greenEvent;
	private String redEvent;

	private Callback2 eventSink;

	private Actor marker;

	public TrafficLight(int x, int y, Callback2 eventSink) {
		this.shadowTexture = TrafficTextures.getInstance().separatorBar;
		this.glowTexture = TrafficTextures.getInstance().miniDotA;
		this.lightTexture = TrafficTextures.getInstance().extraIndicator;
		this.eventSink = eventSink;

		// The image's origin sits at the light's position. loadSettings widens the image by 80, so
		// it overhangs the light by 40 on each side and rotates about that position.
		marker = new Image(lightTexture);
		marker.setPosition(x - 40, y - 40);
		marker.setOrigin(40f, 40f);

		this.posX = x;
		this.posY = y;

		// This runs before loadSettings and before any listener exists, so no event fires and only
		// the colours are set.
		setReversed(true);
	}

	@Override
	public Vector2 getAnchor() {
		return null;
	}

	@Override
	public boolean isFlippable() {
		return true;
	}

	@Override
	public int getLayerMask() {
		return layer;
	}

	@Override
	public Vector2 getPoint(int index) {
		return tempA.set(points[index][0], points[index][1]);
	}

	@Override
	public int getPointCount() {
		return points.length;
	}

	@Override
	public void draw(Batch batch, int renderMask, float parentAlpha) {
		batch.setColor(tint.r, tint.g, tint.b, 0.3f);
		// The glow is drawn with its corner at the position, sized width by length, and rotated
		// about that corner.
		batch.draw(glowTexture, posX, posY, 0, 0,
				width, length, 1f, 1f, angle);
		marker.draw(batch, 1f);
	}

	@Override
	public void addListener(Listener listener) {
		if (listeners == null) {
			listeners = new ArrayList<Listener>();
		}
		listeners.add(listener);
	}

	@Override
	public void removeListener(Listener listener) {
		if (listeners != null) {
			listeners.remove(listener);
		}
	}

	public void loadSettings(TypedSettings settings) {
		int rotation = settings.getInt("angle", 0);
		int lightWidth = settings.getInt("width", 10);
		int lightLength = settings.getInt("length", 30);
		this.greenEvent = settings.getString("ge", null);
		this.redEvent = settings.getString("re", null);



		this.angle = rotation;
		this.width = lightWidth;
		this.length = lightLength;

		// Layers 0, 1 and 2 map to masks 2, 8 and 32. Any other value leaves layer unchanged,
		// which is 0 on a new light.
		switch (settings.getInt("layer", 0)) {
			case 0: layer = 2; break;
			case 1: layer = 8; break;
			case 2: layer = 32; break;
		}
		// Half the width, rotated, puts the points on the strip's centre line.
		tempA.set(lightWidth/2, 0);
		tempA.rotate(rotation);
		float offX = tempA.x;
		float offY = tempA.y;
		// one point every 20 units along the light
		tempA.set(0, 20);
		tempA.rotate(rotation);
		float segX = tempA.x;
		float segY = tempA.y;
		// The count comes from integer division. Length 30 gives 3 points at 0, 20 and 30. Length
		// 50 gives 4 points at 0, 20, 40 and 50, with the last point reset below to the exact
		// length.
		points = new int[((lightLength-10)/20)+2][2];
		for (int i=0; i<points.length; i++) {
			points[i][0] = (int)(getPosX() + segX*i + offX);
			points[i][1] = (int)(getPosY() + segY*i + offY);
		}
		int p = points.length-1;
		// tempA still holds the rotated 20-unit step, so only its length changes and its direction
		// is kept.
		tempA.setLength(this.length);
		points[p][0] = (int)(getPosX() + tempA.x + offX);
		points[p][1] = (int)(getPosY() + tempA.y + offY);
		tempA.set(0, shadowTexture.getRegionHeight());
		tempA.rotate(rotation);

		marker.setWidth(lightWidth+80);
		marker.setHeight(lightLength+80);
		marker.setRotation(rotation);
	}

	@Override
	public void update(float delta) {

	}

	@Override
	public void drawDebug(ShapeRenderer shapes) {
		shapes.setColor(Color.BLUE);
		for (int i=0; i<points.length; i++) {
			int x = points[i][0];
			int y = points[i][1];
			shapes.line(x, y, x+2, y+2);
		}
	}

	@Override
	public void setReversed(boolean reversed) {
		this.reversed = reversed;
		if (this.reversed) {
			tint.set(1f, 0f, 0f, 0.4f);
			if (eventSink != null && redEvent != null) {
				eventSink.onEvent(redEvent, null, this);
			}
			marker.setColor(1f, 0f, 0f, 0.7f);
		} else {
			tint.set(0f, 1f, 0f, 0.4f);
			if (eventSink != null && greenEvent != null) {
				eventSink.onEvent(greenEvent, null, this);
			}
			marker.setColor(0f, 1f, 0f, 0.7f);
		}
		if (listeners != null) {
			for (int i = 0; i < listeners.size(); i++) {
				listeners.get(i).onChanged(this);
			}
		}
	}

	@Override
	public void setBlinking(boolean blink) {
		// not used
	}

	@Override
	public boolean canAccept(Vehicle vehicle) {
		return reversed;
	}

	@Override
	public void setMarked(boolean marked) {
		// not used
	}

	public float getPosX() {
		return posX;
	}

	public float getPosY() {
		return posY;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof TrafficLight) {
			TrafficLight poly = (TrafficLight) obj;
			if (poly.getPointCount() != getPointCount()) {
				return false;
			}
			for (int i=0; i<poly.getPointCount(); i++) {
				// Both getPoint calls write the shared tempA, so the other light's point is copied
				// to tempB before this light's call overwrites it.
				tempB.set(poly.getPoint(i));
				Vector2 own = getPoint(i);
				if (tempB.x != own.x) {
					return false;
				}
				if (tempB.y != own.y) {
					return false;
				}
			}
			return true;
		} else {
			return false;
		}
	}

	@Override
	public Vector2 getBounds() {
		// The bounds are the midpoint of the first and last points, computed on the first call and
		// then cached. Points (0,0) and (0,30) give (0,15).
		if (bounds == null) {
			bounds = new Vector2();
			int p = points.length-1;
			bounds.set(points[p][0], points[p][1]);
			bounds.sub(points[0][0], points[0][1]);
			bounds.scl(0.5f);
			bounds.add(points[0][0], points[0][1]);
		}
		return bounds;
	}

	@Override
	public boolean isLocked() {
		return false;
	}
}
