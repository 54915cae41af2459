/*
 * Each create call returns a new TimerPanel.TimerPanelImpl around a fresh IconSet built from
 * MenuAssets.iconData of the store given at construction, so each timer panel gets its own IconSet
 * instance.
 */
package app.game.launch;

import app.cache.report.IconSet;
import app.ui.schedule.TimerPanel;
import app.ui.widget.wrapper.WrapperHost;

public class MikeFactory extends TimerPanel.TimerPanelFactory {
	public final MenuAssets store;

	public final ScreenPresenter owner;

	public MikeFactory(ScreenPresenter owner, MenuAssets store) {
		this.owner = owner;
		this.store = store;
	}

	@Override
	public WrapperHost.ServiceContext create(WrapperHost.FormContext account) {

		return new TimerPanel.TimerPanelImpl( new IconSet(
                app.game.launch.MenuAssets.iconData(store)));
	}
}
