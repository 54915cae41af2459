/*
 * Sponsoring panel factory that returns a new SponsoringPanelImpl, built without arguments, for
 * every form context it serves.
 */
package app.game.launch;

import app.ui.schedule.SponsoringPanel;
import app.ui.widget.wrapper.WrapperHost.Factory;

public class HdProviderFactory extends SponsoringPanel.SponsoringPanelFactory {
    public final ScreenPresenter component;
    public HdProviderFactory(ScreenPresenter component) {
        this.component = component;
    }

    @Override
    public Factory.ServiceContext create(Factory.FormContext context) {
        return new SponsoringPanel.SponsoringPanelImpl();
    }

}
