/*
 * Option type whose factory is a ReportPresenterFactoryImpl built around this type instance.
 */
package app.cache.report;

import app.ui.widget.wrapper.WrapperHost.OptionType;

public final class EnrollmentTypeProvider extends OptionType {
	@Override
	public ReportPresenter.ReportPresenterFactory createFactory() {
		return new ReportPresenterFactoryImpl(this);
	}
}
