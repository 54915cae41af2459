/*
 * Relays a dropdown selection to the ChoicePanel's listener, read at call time, and does nothing
 * when no listener is set.
 */
package app.ui.dialog2;

import app.ui.menu2.Dropdown;

/**
 * Forwards changes to the listener.
 */
public class VolumeChangeForwarder implements Dropdown.Callback {
    public final ChoicePanel owner;

    public VolumeChangeForwarder(ChoicePanel owner) {
        this.owner = owner;
    }

    @Override
    public void onSelect() {
        if (ChoicePanel.getListener(owner) != null) {
            ChoicePanel.getListener(owner).onSelect();
        }
    }
}
