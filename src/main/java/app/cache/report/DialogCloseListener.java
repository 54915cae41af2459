package app.cache.report;

import app.cache.report.EnrollmentStatusView.EnrollmentStatusPresenter;
import app.login.NotificationPrompt;

/**
 * Closing the notification prompt after a join brings the status view up to date.
 */
public class DialogCloseListener implements NotificationPrompt.DismissListener {
    public final JoinSuccessCallback callback;

    public DialogCloseListener(JoinSuccessCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onConfirm() {
        EnrollmentStatusPresenter.refreshView(callback.task.presenter);
    }
}
