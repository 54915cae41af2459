/*
 * Enrollments factory whose create call returns a new EnrollmentsView bound to the given form
 * context each time.
 */
package app.cache.report;

import app.ui.widget.wrapper.WrapperHost.FormContext;

public class ViewFactoryWrapper extends EnrollmentsScreen.EnrollmentsFactory {

	public final ViewFactoryType2 f;

	public ViewFactoryWrapper(ViewFactoryType2 f) {
		this.f = f;
	}

	@Override
	public EnrollmentsScreen.EnrollmentsBase create(FormContext ctx) {
		return new EnrollmentsScreen.EnrollmentsView(ctx);
	}
}
