/*
 * Factory that builds the enrollment status presenter from a form context.
 */
package app.cache.report;

import app.ui.widget.wrapper.WrapperHost.FormContext;

public class JoinPageFactory extends EnrollmentStatusView.StatusTypeProvider {
	public final JoinPageType type;

	public JoinPageFactory(JoinPageType type) {
		this.type = type;
	}

	@Override
	public EnrollmentStatusView.StatusBase create(FormContext context) {
		// The stored type is not used; each call returns a new presenter.
		return new EnrollmentStatusView.EnrollmentStatusPresenter(context);
	}
}
