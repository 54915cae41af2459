/*
 * Gives a countdown the milliseconds from now until the enrollment's start, read again from the
 * panel content on each call.
 */
package app.ui.schedule;

import app.clock.sync.DateFormatter;
import app.ui.dialog2.CountdownPanel.TimeSource;
import app.ui.schedule.EnrollmentPanel.EnrollmentPanelContent;

public class ElapsedTimeProvider implements TimeSource {
    public final EnrollmentPanelContent panel;

    public ElapsedTimeProvider(EnrollmentPanelContent panel) {
        this.panel = panel;
    }

    public long currentMillis() {
        // With no enrollment the countdown reads zero; once the start has passed, the result is
        // negative.
        if (EnrollmentPanelContent.getEnrollment(panel) == null) {
            return 0;
        }
        return EnrollmentPanelContent.getEnrollment(panel).getDetails().getStart().getMillis()
                - DateFormatter.currentTimeMillis();
    }
}
