package app.cache.report;

import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.WrapperHost.ServiceContext;

/**
 * Key of the rounds view presenter; unless a screen registers its own factory, each call makes a
 * factory that builds a RoundsContent in the given context.
 */
public final class RoundsOptionType extends OptionType {
	@Override
	public RoundsView.RoundsContentType createFactory() {
		return new RoundsView.RoundsContentType() {
			@Override
			public ServiceContext create(FormContext context) {
				return new RoundsView.RoundsContent(context);
			}
		};
	}
}
