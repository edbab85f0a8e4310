/*
 * Keeps no state, so every scale stays at the default 1.0.
 */
package se.ralnora.shadowtree.lanes.ramp;

public class IdleModifier extends Modifier
{
   @Override
   public void reset()
   {
   }

   @Override
   public void update(float delta)
   {
   }
}
