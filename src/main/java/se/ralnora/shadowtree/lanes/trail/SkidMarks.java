/*
 * Records dots left by four wheel points of a moving body and draws them in black as a Renderable.
 * marks holds one row per wheel point, and addMark fills one column across all four rows at once,
 * with markCount counting the filled columns. draw paints every filled entry as a small dot.
 */
package se.ralnora.shadowtree.lanes.trail;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;

import java.lang.reflect.Array;

import se.ralnora.shadowtree.lanes.assets.TrafficTextures;
import se.ralnora.shadowtree.lanes.effects2.Renderable;
import com.badlogic.gdx.graphics.g2d.Batch;

public class SkidMarks implements Renderable
{
   private final TextureRegion texture;
   private final int wheelBase;
   private final int halfWidth;
   private final int trackWidth;
   private final int laneIndex;
   /**
    * addMark writes rows 0 to 3 and draw reads every row up to markCount, so rows is expected to
    * be 4.
    */
   private final Vector2[][] marks;
   /**
    * Position of the last stored mark; lastX and lastY both start at 0, so a first call within 1
    * unit of (0, 0) on both axes is skipped.
    */
   private float lastX;
   private float lastY;
   private int markCount;

   public SkidMarks(int laneIndex, int rows, int capacity, int width, int wheelBase, int trackWidth)
   {
      super();
      this.texture = TrafficTextures.getInstance().miniDotB;
      this.markCount = 0;
      this.marks = (Vector2[][])Array.newInstance(Vector2.class, new int[]{rows, capacity});
      // Integer halving: a width of 7 gives an offset of 3 on each side.
      this.halfWidth = width / 2;
      this.wheelBase = wheelBase;
      this.trackWidth = trackWidth;
      this.laneIndex = laneIndex;
   }

   @Override
   public int getLayerMask()
   {
      // Lane 0 draws on layer 2; any other lane draws on layer 8.
      return this.laneIndex == 0?2:8;
   }

   @Override
   public void update(float delta)
   {
   }

   @Override
   public void drawDebug(ShapeRenderer shapes)
   {
   }

   // Draws every stored mark in black with the given alpha
   @Override
   public void draw(Batch batch, int layer, float alpha)
   {
      Color previousColor = batch.getColor();
      batch.setColor(0.0F, 0.0F, 0.0F, alpha);

      for(int row = 0; row < this.marks.length; ++row)
      {
         for(int index = 0; index < this.markCount; ++index)
         {
            Vector2 mark = this.marks[row][index];
            // Each dot is 2 by 2, drawn one unit up and right of the stored point.
            batch.draw(this.texture, mark.x + 1.0F, mark.y + 1.0F, 2.0F, 2.0F);
         }
      }

      batch.setColor(previousColor);
   }

   // Stores one mark per wheel, skipped when the position barely moved or the buffer is full
   public void addMark(Vector2 position, float angle)
   {
      // Once markCount reaches capacity nothing in this class resets it, so every later call
      // returns without storing anything.
      if(Math.abs(position.x - this.lastX) < 1.0F && Math.abs(position.y - this.lastY) < 1.0F || this.markCount >= this.marks[0].length)
      {
         return;
      }

      // Rear points lie wheelBase behind the centre and front points lie trackWidth ahead, each
      // halfWidth to either side, turned by angle in radians; with wheelBase 10, halfWidth 3,
      // angle 0 and position (100, 50), rear left is (90, 53), and at angle pi/2 it becomes (97,
      // 40).
      Vector2 rearLeft = new Vector2(-this.wheelBase, this.halfWidth);
      rearLeft.rotateRad(angle);
      rearLeft.add(position.x, position.y);
      this.marks[0][this.markCount] = new Vector2(rearLeft);
      Vector2 rearRight = new Vector2(-this.wheelBase, -this.halfWidth);
      rearRight.rotateRad(angle);
      rearRight.add(position.x, position.y);
      this.marks[1][this.markCount] = new Vector2(rearRight);
      Vector2 frontLeft = new Vector2(this.trackWidth, this.halfWidth);
      frontLeft.rotateRad(angle);
      frontLeft.add(position.x, position.y);
      this.marks[2][this.markCount] = new Vector2(frontLeft);
      Vector2 frontRight = new Vector2(this.trackWidth, -this.halfWidth);
      frontRight.rotateRad(angle);
      frontRight.add(position.x, position.y);
      this.marks[3][this.markCount] = new Vector2(frontRight);
      this.lastX = position.x;
      this.lastY = position.y;
      ++this.markCount;
   }
}
