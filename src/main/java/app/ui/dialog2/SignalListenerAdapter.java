/*
 * Relays a slider's change callback to the change listener held by its owner, skipping the call
 * while that listener is null.
 */
package app.ui.dialog2;

public class SignalListenerAdapter implements Slider.SliderPeerBase.SliderCallback {

   private final Slider owner;

   public SignalListenerAdapter(final Slider owner) {
      this.owner = owner;
   }

   @Override
   public void onChanged() {
      if (Slider.getChangeListener(owner) != null)
         Slider.getChangeListener(owner).onChanged();
   }
}
