/*
 * Each create call returns a new PackInfo.PackInfoPanel around a fresh IconSet built from
 * MenuAssets.iconData of the store given at construction, so each panel gets its own IconSet
 * instance.
 */
package app.game.launch;

import app.cache.report.IconSet;
import app.ui.schedule.PackInfo;
import app.ui.widget.wrapper.WrapperHost;

public class PackInfoViewFactory extends PackInfo.PackInfoOption {
	public final MenuAssets store;

	public final ScreenPresenter owner;

	public PackInfoViewFactory(ScreenPresenter owner, MenuAssets store) {
		this.owner = owner;
		this.store = store;
	}

	@Override
	public WrapperHost.ServiceContext create(WrapperHost.FormContext account) {

		return new PackInfo.PackInfoPanel( new IconSet(
                app.game.launch.MenuAssets.iconData(store)));
	}
}
