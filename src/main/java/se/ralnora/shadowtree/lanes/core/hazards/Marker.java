/*
 * Draws one light dot, in one of two passes chosen by the render mask: a translucent glow pass, or
 * a pass that draws the body and then the lamp. Warning shows yellow and takes priority over red
 * or green. Hidden suppresses the glow and the lamp but not the body. configure must run before a
 * visible lamp is drawn, because it loads the lamp textures.
 */
package se.ralnora.shadowtree.lanes.core.hazards;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

import se.ralnora.shadowtree.lanes.assets.TrafficTextures;

public class Marker {

	/**
	 * One buffer is reused by every Marker to build texture names.
	 */
	private final static StringBuilder nameBuilder = new StringBuilder();

	private final TextureRegion baseTexture = TrafficTextures.getInstance().extraLightGlow;

	private TextureRegion lampTexture;
	private TextureRegion greenLampTexture;
	private TextureRegion mainTexture;

	private Vector2 position;
	private float rotation;
	private boolean red = true;
	private boolean hidden = false;
	private boolean warning = false;

	private boolean hasFront;
	private boolean hasLeft;
	private boolean hasRight;

	public Marker() {
		this(TrafficTextures.getInstance().trafficLight);
	}
	 public Marker(TextureRegion  mainTexture) {
		this.mainTexture = mainTexture;
		position = new Vector2();
	}

	public Vector2 getPosition() {
		return position;
	}

	public void setRotation(float rotation) {
		this.rotation = rotation;
	}

	public void setPosition(float x, float y) {
		position.set(x, y);
	}

	public void draw(Batch batch, int renderMask, float parentAlpha) {
		// on this layer only the translucent glow is drawn
		if ((renderMask & 0x200) != 0) {
			if (!hidden) {
				// Half the glow's height centres it on the position, and the same value is used
				// for both axes.
				int offX = baseTexture.getRegionHeight() /2;
				if(warning) {
					batch.setColor(1f, 1f, 0f, 0.4f);
				} else if (red) {
					batch.setColor(1f, 0f, 0f, 0.4f);
				} else {
					batch.setColor(0f, 1f, 0f,  0.4f);
				}
				batch.draw(baseTexture, position.x-offX, position.y-offX);
			}
			// Returning here keeps the body and lamp off the glow layer.
			return;
		}
		int offX = mainTexture.getRegionHeight() /2;
		batch.draw(mainTexture, position.x-offX, position.y-offX);
		if (!hidden) {
			if(warning) {
				batch.setColor(1f, 1f, 0f, 1f);
			} else if (red) {
				batch.setColor(1f, 0f, 0f, 1f);
			} else {
				batch.setColor(0f, 1f, 0f, 1f);
			}
			// The lamp rotates about its centre (offX, offX) and is sized from the red lamp
			// region.
			batch.draw((red ? lampTexture : greenLampTexture), position.x-offX, position.y-offX,
					offX, offX, lampTexture.getRegionWidth(), lampTexture.getRegionHeight(), 1f, 1f, rotation);
		}
	}

	public void setRed(boolean red) {
		this.red = red;
	}

	public void configure(boolean front, boolean left, boolean right) {
		this.hasFront = front;
		this.hasLeft = left;
		this.hasRight = right;
		// load textures
		nameBuilder.setLength(0);
		nameBuilder.append("tlg");
		if (hasLeft) {
			nameBuilder.append("l");
		}
		if (hasFront) {
			nameBuilder.append("f");
		}
		if (hasRight) {
			nameBuilder.append("r");
		}
		String name = nameBuilder.toString();
		lampTexture = TrafficTextures.getInstance().getRegion(name);
		greenLampTexture = TrafficTextures.getInstance().getRegion(name + "green");
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public boolean isRed() {
		return red;
	}

	public void setWarning(boolean warning) {
		this.warning = warning;
	}

	public boolean isHidden() {
		return hidden;
	}

	public boolean isWarning() {
		return warning;
	}
}
