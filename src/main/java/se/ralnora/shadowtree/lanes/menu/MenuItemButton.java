/*
 * Draws a menu row made of an 80-unit icon cell, a 4-unit dark divider and a text cell that fills
 * the remaining width. Both cells turn solid teal while the row is pressed, and the icon swings
 * and pulses every frame.
 */
package se.ralnora.shadowtree.lanes.menu;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.graphics.Color;

import se.ralnora.shadowtree.lanes.assets.TrafficTextures;
import se.ralnora.shadowtree.lanes.stage.ScreenWidget;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class MenuItemButton extends ScreenWidget {

    private final Image icon;
    private final Label label;

    private final Actor leftSeparator;
    private final Actor iconCell;
    private final Actor rightCell;

    /**
     * Seconds accumulated from act deltas; it sets the phase of the icon animation.
     */
    private float elapsed = 0F;

    public MenuItemButton(TextureRegion iconRegion, String labelText) {
        icon = new Image(iconRegion);
        label = new Label(labelText,
                TrafficTextures.getInstance().mediumLabelStyle);

        // Turns off the group-level transform for this widget; the icon's own rotation and scale
        // still apply, because Image draws them itself.
        setTransform(false);

        iconCell = new Image(TrafficTextures.getInstance().miniDotA);
        iconCell.setColor(TrafficTextures.tealTranslucent);
        addActor(iconCell);

        // Placing the origin at the icon's center makes the rotation and scale set in act pivot
        // around its middle.
        icon.setOriginX(icon.getWidth() / 2F);
        icon.setOriginY(icon.getHeight() / 2F);


        addActor(icon);

        leftSeparator = new Image(TrafficTextures
                .getInstance().miniDotA);
        leftSeparator.setColor(TrafficTextures.darkTealTranslucent);
        addActor(leftSeparator);
        rightCell = new Image(TrafficTextures.getInstance().miniDotA);
        rightCell.setColor(TrafficTextures.tealTranslucent);
        addActor(rightCell);
        addActor(label);

        updateTree();
    }

    private void setCellColor(Color color) {
        iconCell.setColor(color);
        rightCell.setColor(color);
    }

    /**
     * Derives every child's bounds from the current width and height. Example: for a 400 by 75
     * row, the right cell is 316 wide at x 84, and the label starts at x 104, centered vertically.
     */
    @Override
    public void updateTree() {
        iconCell.setSize(80F, getHeight());
        icon.setPosition((80F - icon.getWidth()) / 2F, (getHeight() - icon.getHeight()) / 2F);

        leftSeparator.setSize(4F, getHeight());
        leftSeparator.setPosition(80F, 0F);

        rightCell.setSize(getWidth() - 80F - 4F, getHeight());
        rightCell.setPosition(getWidth() - rightCell.getWidth(), 0F);

        label.setPosition(rightCell.getX() + 20F, (getHeight() - label.getHeight()) / 2F);
    }

    @Override
    protected void onPressed() {
        // Only the two cells change color; the divider keeps its dark translucent tint.
        setCellColor(TrafficTextures.teal);
    }

    @Override
    protected void onReleased() {
        setCellColor(TrafficTextures.tealTranslucent);
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        elapsed += delta;

        // Swing and pulse the icon over time
        icon.setRotation(((float) Math.sin(elapsed * 3F) * 30F));
        // Scale oscillates between 0.6 and 1.0, while the rotation above swings between -30 and 30
        // degrees.
        icon.setScale((float) ((1.0 + Math.sin(elapsed * 8.0F)) * 0.2F) + 0.60F);
    }

}
