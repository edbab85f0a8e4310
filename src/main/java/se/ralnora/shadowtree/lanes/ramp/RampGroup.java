package se.ralnora.shadowtree.lanes.ramp;

/**
 * Six ramps that each start at 1.0 and settle at one bound; each scale getter returns one ramp's
 * current value.
 */
public class RampGroup extends Modifier
{
   private Modifier.Ramp fadeIn;
   private Modifier.Ramp fadeOut;
   private Modifier.Ramp pulse;
   private Modifier.Ramp flicker;
   private Modifier.Ramp sweep;
   private Modifier.Ramp strobe;
   private Modifier.Ramp[] ramps;

   public RampGroup()
   {
      super();
      // fadeIn falls from 1.0 to 0.9 at -0.001 per delta unit, so it pins after 100 units. strobe
      // climbs from 1.0 to 3.0 at 0.005, so it pins after 400 units.
      this.ramps = new Modifier.Ramp[]{this.fadeIn = new Modifier.Ramp(1.0F, 0.9F, -0.001F), this.fadeOut = new Modifier.Ramp(1.0F, 0.6F, -0.0050000004F), this.pulse = new Modifier.Ramp(1.0F, 0.4F, -0.003F), this.flicker = new Modifier.Ramp(1.8F, 1.0F, 0.004F), this.sweep = new Modifier.Ramp(1.3F, 1.0F, 0.001F), this.strobe = new Modifier.Ramp(3.0F, 1.0F, 0.005F)};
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
      for(int i = 0; i < this.ramps.length; ++i)
      {
         this.ramps[i].update(delta);
      }

   }

   @Override
   public float getWidthScale()
   {
      return this.fadeIn.value;
   }

   @Override
   public float getHeightScale()
   {
      return this.fadeOut.value;
   }

   @Override
   public float getSpacingScale()
   {
      return this.pulse.value;
   }

   @Override
   public float getFadeScale()
   {
      return this.flicker.value;
   }

   @Override
   public float getGlowScale()
   {
      return this.sweep.value;
   }

   @Override
   public float getAlphaScale()
   {
      return this.strobe.value;
   }
}
