/*
 * Paints four black squares from the miniDotB region around its rectangle after its own drawing,
 * masking what lies just beyond it.
 */
package se.ralnora.shadowtree.lanes.assets;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;

public class GridBackground extends Table
{
   private TextureRegion background;

   public GridBackground(int width, int height)
   {
      super();
      this.background = TrafficTextures.getInstance().miniDotB;
      this.setTransform(false);
      this.setSize(width, height);
   }

   // Covers the areas just outside the bounds on all four sides
   @Override
   public void draw(Batch batch, float parentAlpha)
   {
      super.draw(batch, parentAlpha);
      float width = this.getWidth();
      float height = this.getHeight();
      batch.setColor(Color.BLACK);
      // Side squares use the height as their side, top and bottom the width: at 800 by 480 the
      // left one spans x -480 to 0 and the top one y 480 to 1280.
      batch.draw(this.background, -height, 0.0F, height, height);
      batch.draw(this.background, width, 0.0F, height, height);
      batch.draw(this.background, 0.0F, -width, width, width);
      batch.draw(this.background, 0.0F, height, width, width);
   }
}
