/*
 * Turns a button release into a toggle state change on the peer's callback.
 */
package app.ui.dialog2;

import app.ui.menu2.Button;

public class ToggleStateRelay implements Button.ClickListener {

    public final ToggleButton.ToggleButtonPeer peer;

    public ToggleStateRelay(ToggleButton.ToggleButtonPeer peer) {
        this.peer = peer;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onPressChanged(boolean hasCapture, boolean isInside) {
        // Only a release counts: letting go inside the button reports true, letting go outside
        // reports false.
        if (!hasCapture) {
            ToggleButton.ToggleButtonPeer.getCallback(peer).onStateChanged(isInside);
        }
    }
}
