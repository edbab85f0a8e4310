/*
 * Drives six Ramps, one behind each scale getter; update advances all of them by the same delta
 * and reset sets all of them back to 1.0. The three distance scales fall toward their minimums
 * while acceleration, top speed and rage climb toward their maximums.
 */
package se.ralnora.shadowtree.lanes.ramp;

public class RampGroup extends Modifier
{
   private Modifier.Ramp stopDistance;
   private Modifier.Ramp slowDistance;
   private Modifier.Ramp approachDistance;
   private Modifier.Ramp acceleration;
   private Modifier.Ramp maxSpeed;
   private Modifier.Ramp rage;
   /**
    * Holds the same ramps as the named fields, so reset and update reach all six.
    */
   private Modifier.Ramp[] ramps;

   public RampGroup()
   {
      super();
      // stopDistance falls from 1.0 to 0.9 at -0.001 per delta unit, so it pins after 100 units.
      // rage climbs from 1.0 to 3.0 at 0.005, so it pins after 400 units.
      this.ramps = new Modifier.Ramp[]{this.stopDistance = new Modifier.Ramp(1.0F, 0.9F, -0.001F), this.slowDistance = new Modifier.Ramp(1.0F, 0.6F, -0.0050000004F), this.approachDistance = new Modifier.Ramp(1.0F, 0.4F, -0.003F), this.acceleration = new Modifier.Ramp(1.8F, 1.0F, 0.004F), this.maxSpeed = new Modifier.Ramp(1.3F, 1.0F, 0.001F), this.rage = new Modifier.Ramp(3.0F, 1.0F, 0.005F)};
   }

   @Override
   public void reset()
   {
      for(int i = 0; i < this.ramps.length; ++i)
      {
         this.ramps[i].reset();
      }

   }

   @Override
   public void update(float delta)
   {
      // Each ramp pins on its own: slowDistance after about 80 delta units, approachDistance and
      // acceleration after about 200, maxSpeed after about 300.
      for(int i = 0; i < this.ramps.length; ++i)
      {
         this.ramps[i].update(delta);
      }

   }

   @Override
   public float getStopDistanceScale()
   {
      return this.stopDistance.value;
   }

   @Override
   public float getSlowDistanceScale()
   {
      return this.slowDistance.value;
   }

   @Override
   public float getApproachDistanceScale()
   {
      return this.approachDistance.value;
   }

   @Override
   public float getAccelerationScale()
   {
      return this.acceleration.value;
   }

   @Override
   public float getMaxSpeedScale()
   {
      return this.maxSpeed.value;
   }

   @Override
   public float getRageScale()
   {
      return this.rage.value;
   }
}
