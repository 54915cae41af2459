/*
 * Button click handler that passes the enrolled record's entry and location to the panel content's
 * listener.
 */
package app.ui.schedule;

import app.ui.dialog2.MenuButton;
import app.ui.schedule.EnrollmentPanel.EnrollmentPanelContent;

public class LoadCompleteCallback implements MenuButton.ClickListener {
    public final EnrollmentPanelContent panel;

    public LoadCompleteCallback(EnrollmentPanelContent panel) {
        this.panel = panel;
    }

    public void onClick() {
        // The listener and the enrollment are both dereferenced unchecked, so a click needs an
        // enrollment to be present.
        EnrollmentPanelContent.getListener(panel).onAction(
            EnrollmentPanelContent.getEnrollment(panel).getRecord().getEntry(),
            EnrollmentPanelContent.getEnrollment(panel).getRecord().getLocation()
        );
    }
}
