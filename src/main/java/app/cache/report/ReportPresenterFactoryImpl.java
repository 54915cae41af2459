/*
 * Factory for the report presenter's option type; each create call returns a new
 * ReportPresenterView bound to the FormContext it is given.
 */
package app.cache.report;

import app.ui.widget.wrapper.WrapperHost.FormContext;

public class ReportPresenterFactoryImpl extends ReportPresenter.ReportPresenterFactory {
    public ReportPresenterFactoryImpl(EnrollmentTypeProvider type) {
        provider = type;
    }

    @Override
    public ReportPresenter.ReportPresenterBase create(FormContext playTimeStats) {
        return new ReportPresenter.ReportPresenterView(playTimeStats);
    }

    public final EnrollmentTypeProvider provider;
}
