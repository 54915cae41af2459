package app.cache.report;

import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.WrapperHost.ServiceContext;

/**
 * Key of the saved game row view; unless a screen registers its own factory (with the menu's
 * icons), each call makes a factory that builds a row view without icons in the given context.
 */
public final class ReplayDefault extends OptionType {
	@Override
	public RoomPresenter.PresenterType createFactory() {
		return new RoomPresenter.PresenterType() {
			@Override
			public ServiceContext create(FormContext context) {
				return new RoomPresenter.RoomPresenterView(context, null);
			}
		};
	}
}
