/*
 * Each create call returns a new WareScreen.Content around a fresh IconSet built from
 * MenuAssets.iconData of the store given at construction, so each screen gets its own IconSet
 * instance.
 */
package app.game.launch;

import app.cache.report.IconSet;
import app.ui.schedule.WareScreen;
import app.ui.widget.wrapper.WrapperHost;

public class TangoFactory extends WareScreen.DetailFactory {
	public final MenuAssets store;

	public final ScreenPresenter owner;

	public TangoFactory(ScreenPresenter owner, MenuAssets store) {
		this.owner = owner;
		this.store = store;
	}

	@Override
	public WrapperHost.ServiceContext create(WrapperHost.FormContext account) {

		return new WareScreen.Content( new IconSet(
                app.game.launch.MenuAssets.iconData(store)));
	}
}
