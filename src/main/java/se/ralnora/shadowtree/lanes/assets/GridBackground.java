package se.ralnora.shadowtree.lanes.assets;

import com.badlogic.gdx.f.a.b.g;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class GridBackground extends g
{
   private TextureRegion background;

   public GridBackground(int width, int height)
   {
      super();
      this.background = TrafficTextures.getInstance().miniDotB;
      this.a_(false);
      this.c(width, height);
   }

   // Covers the areas just outside the bounds on all four sides
   @Override
   public void a(com.badlogic.gdx.graphics.g2d.a batch, float parentAlpha)
   {
      super.a(batch, parentAlpha);
      float width = this.k();
      float height = this.l();
      batch.a(com.badlogic.gdx.graphics.Color.b);
      // With a width of 800 and a height of 480, the side squares are 480 wide at x -480 and x
      // 800. The top and bottom squares are 800 wide at y -800 and y 480.
      batch.a(this.background, -height, 0.0F, height, height);
      batch.a(this.background, width, 0.0F, height, height);
      batch.a(this.background, 0.0F, -width, width, width);
      batch.a(this.background, 0.0F, height, width, width);
   }
}
