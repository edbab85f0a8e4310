/*
 * A Car with a chevron image added to its group. The chevron gets a random truck colour on each
 * lane entry and is drawn after the car in stages matching 0x54 until the block is finished. The
 * constructor also moves the shadow by a third of the shadow offset.
 */
package se.ralnora.shadowtree.lanes.obstacles;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import se.ralnora.shadowtree.lanes.assets.TrafficTextures;
import se.ralnora.shadowtree.lanes.core.LaneSimulation;
import se.ralnora.shadowtree.lanes.effects2.Arrowhead;
import se.ralnora.shadowtree.lanes.core.tracks.LaneNode;
import se.ralnora.shadowtree.lanes.core.tracks.TrafficLane;

public class SpriteBlock extends Car {

    protected final Arrowhead chevron;

    public SpriteBlock(TrafficTextures.VehicleSprites spriteSet, float maxSpeed, float acceleration, int hx, int hy, int width, int padding, int height, int shadowOffsetX, int shadowOffsetY, int screenOffset) {
        super(spriteSet, maxSpeed, acceleration, hx, hy, width, padding, height, shadowOffsetX, shadowOffsetY);

        // Example: width 10 and hx 4 give 14. height / 2 is integer division, so height 19
        // with hy 0 gives 9.
        float offsetXFinal = width + hx;
        float offsetYFinal = height / 2 + hy;
        // The shadow shift is a third of the offset, so offsets of 6 and 3 give 2 and 1.
        float shadowOffsetXDiff = shadowOffsetX / 3f;
        float shadowOffsetYDiff = shadowOffsetY / 3f;

        // Skipped when Car left no shadow.
        if (shadow != null) {
            shadow.setPosition(-offsetXFinal + shadowOffsetXDiff, -offsetYFinal + shadowOffsetYDiff);
        }

        TextureRegion chev = TrafficTextures.getInstance().chevron;
        chevron = new Arrowhead(chev);
        // Origin and moveBy cancel, so the chevron pivots on the group position while screenOffset
        // shifts it right. The region height is halved by integer division, so 7 gives 3.
        chevron.setOrigin(offsetXFinal - screenOffset, chev.getRegionHeight() / 2);
        chevron.moveBy(-offsetXFinal + screenOffset, -chev.getRegionHeight() / 2);
        group.addActor(chevron);
    }

    @Override
    public void draw(Batch spriteBatch, int renderStage, float opacity) {
        super.draw(spriteBatch, renderStage, opacity);

        // 0x54 matches stages 4, 16 and 64; once finished, the block draws no chevron.
        if (!isFinished() && (renderStage & 0x54) != 0) {
            chevron.draw(spriteBatch, opacity);
        }
    }

    @Override
    public void enterLane(LaneNode entry, TrafficLane lane, LaneSimulation sim) {
        super.enterLane(entry, lane, sim);

        // Re-tinted on every lane entry, after super.enterLane.
        chevron.setColor(Palette.pickRandom(Palette.TRUCK_COLORS));
    }
}
