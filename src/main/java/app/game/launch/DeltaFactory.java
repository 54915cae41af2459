/*
 * Each create call returns a new PackMapView.PackInfoPresenter that wraps a fresh IconSet built
 * from MenuAssets.iconData of the stored MenuAssets, and the owner presenter is only kept.
 */
package app.game.launch;

import app.cache.report.IconSet;
import app.ui.schedule.PackMapView;
import app.ui.widget.wrapper.WrapperHost;

public class DeltaFactory extends PackMapView.PresenterFactory {
	public final MenuAssets store;

	public final ScreenPresenter owner;

	public DeltaFactory(ScreenPresenter owner, MenuAssets store) {
		this.owner = owner;
		this.store = store;
	}

	@Override
	public WrapperHost.ServiceContext create(WrapperHost.FormContext account) {
		return new PackMapView.PackInfoPresenter( new IconSet(app.game.launch.MenuAssets.iconData(store)));
	}
}
