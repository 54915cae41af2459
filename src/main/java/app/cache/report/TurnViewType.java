package app.cache.report;

import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.WrapperHost.ServiceContext;

/**
 * Key of the session row presenter; unless a screen registers its own factory, each call makes a
 * factory that builds a TurnViewImpl in the given context.
 */
public final class TurnViewType extends OptionType {
	@Override
	public TurnView.TurnViewFactoryBase createFactory() {
		return new TurnView.TurnViewFactoryBase() {
			@Override
			public ServiceContext create(FormContext context) {
				return new TurnView.TurnViewImpl(context);
			}
		};
	}
}
