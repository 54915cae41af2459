/*
 * Keyboard panel factory that builds KeyboardPanelContent for each wrapper request, wrapping the
 * route from MenuAssets.getRoute in a new RouteHolder.
 */
package app.game.launch;

import app.layout.RouteHolder;
import app.ui.dialog2.KeyboardPanel;
import app.ui.widget.wrapper.WrapperHost.Factory;

public class IaProviderFactory extends KeyboardPanel.KeyboardPanelFactory {
    public final ScreenPresenter component;
    public final MenuAssets assets;
    public IaProviderFactory(ScreenPresenter component, MenuAssets assets) {
        this.component = component;
        this.assets = assets;
    }

    @Override
    public Factory.Wrapper create(Factory.WrapperCache context) {
        // Nothing is cached; each request gets its own content and holder.
        return new KeyboardPanel.KeyboardPanelContent(new RouteHolder(MenuAssets.getRoute(assets)));
    }

}
