/*
 * Button action that disables the menu root and the status menu of the enrollment status view,
 * then asks the presenter to refresh its status. Unlike ExitGameTask, it checks no page readiness
 * and asks for no password.
 */
package app.cache.report;

import app.ui.menu2.Button;
import app.ui.state.WidgetState;

public class ExitTask extends Button.Action {

	public final EnrollmentStatusView.EnrollmentStatusPresenter presenter;

	public ExitTask(EnrollmentStatusView.EnrollmentStatusPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onClick() {
        EnrollmentStatusView.EnrollmentStatusPresenter.getMenuRoot(presenter)
                .setState(WidgetState.DISABLED);
        EnrollmentStatusView.EnrollmentStatusPresenter.getStatusMenu(presenter)
                .setState(WidgetState.DISABLED);
		EnrollmentStatusView.EnrollmentStatusPresenter.refreshStatusFrom(presenter);
	}
}
