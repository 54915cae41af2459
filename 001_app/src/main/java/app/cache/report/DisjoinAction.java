package app.cache.report;

import app.text.i18n;
import app.ui.Dialogs;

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
		Dialogs.Progress progress = Dialogs.showProgress((CharSequence) i18n.getText(i18n.getText("disjoining[i18n]: disjoining") + "..."));
		// The progress dialog goes to the success callback so it can be closed once the disjoin
		// finishes.
		EnrollmentStatusView.EnrollmentStatusPresenter.getEnrollment(this.presenter).disjoin(new DisjoinSuccessCallback(this, progress),
				EnrollmentStatusView.EnrollmentStatusPresenter.getEnrollment(this.presenter).getPlayer());
	}
}
