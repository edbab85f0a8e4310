package se.ralnora.shadowtree.lanes.ramp;

/**
 * Has no state. The rage scale is always 0.0 and every other scale is 1.0.
 */
public class FrozenModifier extends Modifier
{
   @Override
   public void reset()
   {
   }

   @Override
   public void update(float delta)
   {
   }

   @Override
   public float getRageScale()
   {
      return 0.0F;
   }
}
