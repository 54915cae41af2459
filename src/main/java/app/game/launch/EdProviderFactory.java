/*
 * Schedule panel factory: every create call returns a SchedulePanelImpl bound to a new
 * ContextHolder around the context taken from the menu assets.
 */
package app.game.launch;

import app.ui.schedule.ContextHolder;
import app.ui.schedule.SchedulePanel;
import app.ui.widget.wrapper.WrapperHost.Factory;

public class EdProviderFactory extends SchedulePanel.SchedulePanelFactory {
    public final ScreenPresenter component;
    public final MenuAssets assets;
    public EdProviderFactory(ScreenPresenter component, MenuAssets assets) {
        this.component = component;
        this.assets = assets;
    }

    @Override
    public Factory.ServiceContext create(Factory.FormContext context) {
        return new SchedulePanel.SchedulePanelImpl(new ContextHolder(MenuAssets.getContext(assets)));
    }

}
