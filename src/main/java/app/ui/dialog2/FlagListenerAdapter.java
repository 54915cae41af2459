/*
 * Relays a toggle button's state change to the action listener held by its owner, and does nothing
 * while that listener is null.
 */
package app.ui.dialog2;

public class FlagListenerAdapter implements ToggleButton.ToggleButtonPeerBase.ToggleCallback {

   final ToggleButton owner;

   public FlagListenerAdapter(final ToggleButton owner) {
      this.owner = owner;
   }

   @Override
   public void onStateChanged(final boolean state) {
      if (ToggleButton.getActionListener(owner) != null)
         ToggleButton.getActionListener(owner).onStateChanged(state);
   }
}
