/*
 * Turns an enrollment panel action into an onEnroll call on the outer panel's listener, passing
 * the entry and location through; with no listener set, the action is dropped.
 */
package app.ui.schedule;

import app.game.model.Location;
import app.cache.entry.EntryWrapper;

public class SessionEventForwarder implements EnrollmentPanel.PanelBase.HandlePanelSettings {
    public final EnrollmentPanel panel;

    public SessionEventForwarder(EnrollmentPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onAction(EntryWrapper entry, Location location) {
        if (EnrollmentPanel.getListener(panel) != null) {
            EnrollmentPanel.getListener(panel).onEnroll(entry, location);
        }
    }
}
