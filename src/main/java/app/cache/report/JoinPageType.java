/*
 * Option type whose factory produces enrollment status presenters.
 */
package app.cache.report;

import app.ui.widget.wrapper.WrapperHost.OptionType;

public final class JoinPageType extends OptionType {
	@Override
	public EnrollmentStatusView.StatusTypeProvider createFactory() {
		return new JoinPageFactory(this);
	}
}
