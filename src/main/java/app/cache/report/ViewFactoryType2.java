/*
 * Option type whose factory is a ViewFactoryWrapper, which creates enrollments views.
 */
package app.cache.report;

import app.ui.widget.wrapper.WrapperHost.OptionType;

public final class ViewFactoryType2 extends OptionType {
	@Override
	public EnrollmentsScreen.EnrollmentsFactory createFactory() {
		return new ViewFactoryWrapper(this);
	}
}
