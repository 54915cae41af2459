/*
 * Completion action for a join started by JoiningTask. On success it hides the progress dialog,
 * refreshes the enrollment, sets the course panel action to empty and then opens a notification
 * prompt; on error it hides the dialog and shows the error.
 */
package app.cache.report;

import app.cache.report.EnrollmentStatusView.EnrollmentStatusPresenter;
import app.logging.Logs;
import app.login.NotificationPrompt;
import app.render.task.Action;
import app.ui.layouts.Dialogs;

public class JoinSuccessCallback extends Action.ThreadSafeAction {
    public JoinSuccessCallback(JoiningTask joiningTask, Dialogs.Progress handle) {
        task = joiningTask;
        this.handle = handle;
    }

    public void handleDone() {
        Logs.debug("Successfully joined.");
        handle.hide();
        EnrollmentStatusPresenter.getEnrollment(task.presenter).requestRefresh();
        // disable the event panel action
        EnrollmentStatusPresenter.getCourseItem(task.presenter).getPanel().getLifecycle().setAction(Action.EMPTY, true);
        // The prompt opens last, after the panel action is cleared, and gets the enrollment's user
        // id, the course item's view settings and the enrollment's page, with a
        // DialogCloseListener wrapping this callback.
        NotificationPrompt.showPrompt(new DialogCloseListener(this), EnrollmentStatusPresenter.getEnrollment(task.presenter).getUserId(), EnrollmentStatusPresenter.getCourseItem(task.presenter).getViewSettings(), EnrollmentStatusPresenter.getEnrollment(task.presenter).getPage());
    }

    public void handleError(Exception error) {
        handle.hide();
        Dialogs.showError(error);
    }

    public final JoiningTask task;
    public final Dialogs.Progress handle;
}
