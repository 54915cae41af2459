/*
 * Factory that builds a ToggleButtonPeer for every create call, backed by the cache it is given.
 */
package app.ui.dialog2;

import app.ui.widget.wrapper.WrapperHost;

public class ToggleButtonPeerCreator extends ToggleButton.ToggleButtonPeerFactory {

    /**
     * Kept for reference only; create does not read it.
     */
    public final ToggleType type;

    public ToggleButtonPeerCreator(ToggleType type) {
        this.type = type;
    }

    @Override
    public ToggleButton.ToggleButtonPeerBase create(WrapperHost.WrapperCache cache) {
        return new ToggleButton.ToggleButtonPeer(cache);
    }
}
