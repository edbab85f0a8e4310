/*
 * Defines a modifier that is reset and advanced by a time delta, with six scale getters that
 * return 1.0 unless a subclass overrides them. The nested Ramp holds one value that starts at 1.0
 * and moves at a fixed rate per delta until it passes a bound.
 */
package se.ralnora.shadowtree.lanes.ramp;

public abstract class Modifier
{
   public abstract void reset();

   public abstract void update(float delta);

   public float getStopDistanceScale()
   {
      return 1.0F;
   }

   public float getSlowDistanceScale()
   {
      return 1.0F;
   }

   public float getApproachDistanceScale()
   {
      return 1.0F;
   }

   public float getAccelerationScale()
   {
      return 1.0F;
   }

   public float getMaxSpeedScale()
   {
      return 1.0F;
   }

   public float getRageScale()
   {
      return 1.0F;
   }

   protected static class Ramp
   {
      float speed;
      float minValue;
      float maxValue;
      float value;
      boolean finished;

      /**
       * Arguments come as maximum, then minimum, then speed; a negative speed makes the value
       * fall.
       */
      public Ramp(float maxValue, float minValue, float speed)
      {
         super();
         this.maxValue = maxValue;
         this.minValue = minValue;
         this.speed = speed;
         this.reset();
      }

      public void reset()
      {
         this.value = 1.0F;
         this.finished = false;
      }

      // Moves the value by speed until it passes a bound, then pins it there and stops
      public void update(float delta)
      {
         if(!this.finished)
         {
            this.value += this.speed * delta;
            float clamped;
            if(this.value > this.maxValue)
            {
               clamped = this.maxValue;
            }
            else
            {
               // A value inside the bounds, or exactly on one, returns here and keeps moving on
               // the next call; with min 0.9 and speed -0.001, delta 50 gives 0.95, then delta 60
               // gives 0.89, which is pinned to 0.9.
               if(!(this.value < this.minValue))
               {
                  return;
               }

               clamped = this.minValue;
            }

            this.value = clamped;
            this.finished = true;
         }
      }
   }
}
