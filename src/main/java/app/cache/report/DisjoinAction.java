/*
 * Join-flow callback whose onReady does nothing. On close, it shows a progress dialog and asks the
 * presenter's game session to disjoin that session's own user id.
 */
package app.cache.report;

import app.phone.util.PhoneNumberFacade;
import app.ui.layouts.Dialogs;

public class DisjoinAction implements JoinGameFlow.JoinGameCallback {

	public final EnrollmentStatusView.EnrollmentStatusPresenter presenter;

	public DisjoinAction(EnrollmentStatusView.EnrollmentStatusPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onReady() {}

	@Override
	public void onClose() {
		// show progress while leaving
		Dialogs.Progress progress = Dialogs.show(PhoneNumberFacade.normalize(PhoneNumberFacade.normalize("disjoining[i18n]: disjoining") + "..."));
		// The progress dialog goes into the DisjoinSuccessCallback along with this action, so the
		// result handler holds the same dialog that was shown.
		EnrollmentStatusView.EnrollmentStatusPresenter.getEnrollment(this.presenter).disjoin(new DisjoinSuccessCallback(this, progress),
				EnrollmentStatusView.EnrollmentStatusPresenter.getEnrollment(this.presenter).getUserId());
	}
}
