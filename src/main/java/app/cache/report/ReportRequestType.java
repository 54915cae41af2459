package app.cache.report;

import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.WrapperHost.ServiceContext;

/**
 * Key of the lobby game list presenter; unless a screen registers its own factory, each call
 * makes a factory that builds a GameListPresenter in the given context.
 */
public final class ReportRequestType extends OptionType {
	@Override
	public LobbyGameListView.ViewTypeHolder createFactory() {
		return new LobbyGameListView.ViewTypeHolder() {
			@Override
			public ServiceContext create(FormContext context) {
				return new LobbyGameListView.GameListPresenter(context);
			}
		};
	}
}
