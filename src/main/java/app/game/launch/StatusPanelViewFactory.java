/*
 * Each create call returns a new StatusPanel.StatusPanelView. It is given the launcher's app and a
 * fresh ContextHolder built from MenuAssets.contextData of the store passed to the constructor.
 */
package app.game.launch;

import app.ui.schedule.ContextHolder;
import app.ui.schedule.StatusPanel;
import app.ui.widget.wrapper.WrapperHost;

public class StatusPanelViewFactory extends StatusPanel.StatusPanelFactoryType {
	public final MenuAssets store;

	public final ScreenPresenter owner;

	public StatusPanelViewFactory(ScreenPresenter owner, MenuAssets store) {
		this.owner = owner;
		this.store = store;
	}

	@Override
	public WrapperHost.ServiceContext create(WrapperHost.FormContext account) {

		return new StatusPanel.StatusPanelView( GameLauncher.getInstance().app(), new ContextHolder(
                app.game.launch.MenuAssets.contextData(store)));
	}
}
