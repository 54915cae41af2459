/*
 * Wrapper key for toggle button peers; its factory creates ToggleButtonPeer instances.
 */
package app.ui.dialog2;

import app.ui.widget.wrapper.WrapperHost;

public final class ToggleType extends WrapperHost.Wrapper.WrapperKey {

    public ToggleType() {

    }

    @Override
    public ToggleButton.ToggleButtonPeerFactory createFactory() {
        return new ToggleButtonPeerCreator(this);
    }
}
