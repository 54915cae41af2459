/*
 * Completion action for leaving an enrollment: on success it hides the progress dialog, asks the
 * presenter's enrollment to refresh and sets the course panel's action to empty; on error it hides
 * the dialog and shows the error.
 */
package app.cache.report;

import app.cache.report.EnrollmentStatusView.EnrollmentStatusPresenter;
import app.logging.Logs;
import app.render.task.Action;
import app.ui.layouts.Dialogs;

public class DisjoinSuccessCallback extends Action.ThreadSafeAction {
    public DisjoinSuccessCallback(DisjoinAction disjoinAction, Dialogs.Progress handle) {
        this.action = disjoinAction;
        this.handle = handle;
    }

    public void handleDone() {
        Logs.debug("Successfully dis-joined.");
        handle.hide();
        // The presenter is reached through the DisjoinAction, so both the refresh and the panel
        // change act on that action's presenter.
        EnrollmentStatusPresenter.getEnrollment(action.presenter).requestRefresh();
        // disable the event panel action
        EnrollmentStatusPresenter.getCourseItem(action.presenter).getPanel().getLifecycle().setAction(Action.EMPTY, true);
    }

    public void handleError(Exception error) {
        handle.hide();
        Dialogs.showError(error);
    }

    public final DisjoinAction action;
    public final Dialogs.Progress handle;
}
