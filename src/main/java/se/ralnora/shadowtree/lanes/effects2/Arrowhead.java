/*
 * Draws one Drawable inside the widget bounds, scaled by a Scaling mode and placed by alignment
 * bits. layout works out the scaled child size and pixel offsets, and draw validates first so
 * those values are current. Preferred size follows the drawable's minimum size, while the minimum
 * is zero so containers may shrink it.
 */
package se.ralnora.shadowtree.lanes.effects2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TransformDrawable;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**************************************************************************************
 * A copy of {@link Image} that draws a Drawable
 * scaled and aligned within its bounds.
 * 
 * Alignment bits: 1 center, 2 top, 4 bottom, 8 left, 16 right.
 * 
 **************************************************************************************/

public class Arrowhead extends Widget {
	private Drawable child;
	private Scaling scaling;
	/**
	 * Value 1 sets none of the bits 2, 4, 8 or 16, so both axes are centred.
	 */
	private int align = 1;
	private float offsetX, offsetY;
	private float childWidth, childHeight;
	
	public Arrowhead() {
		this((Drawable) null);
	}
	
	public Arrowhead(Drawable child) {
		this(child, Scaling.stretch, 1);
	}
	
	public Arrowhead(Drawable child, Scaling scaling, int align) {
		setChild(child);
		this.scaling = scaling;
		this.align = align;
		// Starts at the drawable's minimum size, or 0 by 0 when there is no drawable.
		setSize(getPrefWidth(), getPrefHeight());
	}
	
	public Arrowhead(TextureRegion texture) {
		this(new TextureRegionDrawable(texture), Scaling.stretch, 1);
	}
	
	@Override
	public float getPrefWidth() {
		if (child != null)
			return child.getMinWidth();
		return 0;
	}
	
	@Override
	public float getPrefHeight() {
		if (child != null)
			return child.getMinHeight();
		return 0;
	}
	
	/**
	 * Returning 0 lets a parent layout shrink the widget below the drawable's size.
	 */
	@Override
	public float getMinWidth() {
		return 0;
	}
	
	@Override
	public float getMinHeight() {
		return 0;
	}
	
	
	public void setChild(Drawable drawable) {
		if (child == drawable)
			return;
		// getPrefWidth still reads the old child here, so the hierarchy is invalidated only when
		// the size would change or the drawable is cleared.
		if (drawable == null
				|| (getPrefWidth() != drawable.getMinWidth() || getPrefHeight() != drawable
						.getMinHeight()))
			invalidateHierarchy();
		child = drawable;
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		// validate calls layout when the widget is invalid, so childWidth, childHeight and the
		// offsets match the current size.
		validate();
		Color widgetColor = this.getColor();
		Color color = batch.getColor();
		// Multiplies the batch colour by the widget colour and the parent alpha to tint the
		// drawable.
		batch.setColor(color.r * widgetColor.r,
				color.g * widgetColor.g,
				color.b * widgetColor.b,
				color.a * widgetColor.a * parentAlpha);
				
		final float x = this.getX(), y = this.getY();
		final float scaleX = this.getScaleX(), scaleY = this.getScaleY();
		if (child instanceof TransformDrawable) {
			final float rotation = this.getRotation();
			// The transform path is used only when the widget is scaled or rotated. The origin
			// minus the offset makes it pivot about the widget's origin.
			if (scaleX != 1 || scaleY != 1 || rotation != 0) {
				((TransformDrawable)child).draw(
						batch, x + offsetX, y + offsetY, getOriginX() - offsetX,
						getOriginY() - offsetY, childWidth, childHeight, scaleX,
						scaleY, rotation);
				return;
			}
		}
		// This path scales the size directly and ignores rotation.
		if (child != null)
			child.draw(
					batch, x + offsetX, y + offsetY, childWidth * scaleX,
					childHeight * scaleY);
	}
	
	@Override
	public void layout() {
		if (child == null) return;
		float childWidth = child.getMinWidth();
		float childHeight = child.getMinHeight();
		float layoutWidth = this.getWidth();
		float layoutHeight = this.getHeight();
		
		Vector2 size = scaling.apply(childWidth, childHeight, layoutWidth, layoutHeight);
		this.childWidth = size.x;
		this.childHeight = size.y;
		
		// When both bits 8 and 16 are set, left wins. A width of 100 and a child of 40 give an
		// offset of 60 for right and 30 for centre, cut to a whole number.
		if ((align & 8) != 0)
			offsetX = 0;
		else if ((align & 16) != 0)
			offsetX = (int) (layoutWidth - this.childWidth);
		else
			offsetX = (int) ((layoutWidth - this.childWidth) / 2);
			
		// Top is checked before bottom; the offset is measured up from the bottom edge.
		if ((align & 2) != 0)
			offsetY = (int) (layoutHeight - this.childHeight);
		else if ((align & 4) != 0)
			offsetY = 0;
		else
			offsetY = (int) ((layoutHeight - this.childHeight) / 2);
	}
	
}
