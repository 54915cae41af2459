package app.game.launch;

import app.res.Icons;
import app.ui.schedule.SummaryPresenter;
import app.ui.widget.wrapper.WrapperHost;

/**
 * Each created summary model gets new icons built from the store's icon data; the account
 * context and owner are not used.
 */
public class SummaryFactory extends SummaryPresenter.Factory {
	public final MenuAssets store;

	public final ScreenPresenter owner;

	public SummaryFactory(ScreenPresenter owner, MenuAssets store) {
		this.owner = owner;
		this.store = store;
	}

	@Override
	public WrapperHost.ServiceContext create(WrapperHost.FormContext account) {

		return new SummaryPresenter.DefaultModel( new Icons(
                app.game.launch.MenuAssets.iconData(store)));
	}
}
