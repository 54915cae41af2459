/*
 * Report-flow action that joins a game with a stored join code: execute shows a progress dialog
 * and calls the enrollment's joinGameAction, and JoinSuccessCallback takes the result; cancelling
 * does nothing.
 */
package app.cache.report;

import app.account.status.User;
import app.cache.report.EnrollmentStatusView.EnrollmentStatusPresenter;
import app.phone.util.PhoneNumberFacade;
import app.ui.layouts.Dialogs;

public class JoiningTask implements ReportFlow.ReportFlowActions {
    public JoiningTask(EnrollmentStatusView.EnrollmentStatusPresenter presenter, String token) {
        this.presenter = presenter;
        this.joinCode = token;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void execute() {
        Dialogs.Progress handle = Dialogs.show(PhoneNumberFacade.normalize(PhoneNumberFacade.normalize("joining[i18n]: joining") + "..."));
        // The user argument is the enrollment's user id only when it has an identity and null
        // otherwise, while the second argument to joinGameAction passes the user id in every case.
        User user = (EnrollmentStatusPresenter.getEnrollment(presenter).hasIdentity()) ? EnrollmentStatusPresenter.getEnrollment(presenter).getUserId() : null;
        JoinSuccessCallback callback = new JoinSuccessCallback(this, handle);
        String inviteCode = joinCode;
        EnrollmentStatusPresenter.getEnrollment(presenter).joinGameAction(callback, EnrollmentStatusPresenter.getEnrollment(presenter).getUserId(), user, inviteCode);
    }

    public final EnrollmentStatusView.EnrollmentStatusPresenter presenter;
    public final String joinCode;
}
