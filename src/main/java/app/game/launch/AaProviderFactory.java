/*
 * Keyboard type provider that builds a keyboard panel for each wrapper request and wires it to the
 * session held by the menu assets.
 */
package app.game.launch;

import app.layout.SessionHolder;
import app.ui.dialog2.KeyboardWidget;
import app.ui.widget.wrapper.WrapperHost.Factory;

public class AaProviderFactory extends KeyboardWidget.KeyboardTypeProvider {
    public final ScreenPresenter component;
    public final MenuAssets assets;
    public AaProviderFactory(ScreenPresenter component, MenuAssets assets) {
        this.component = component;
        this.assets = assets;
    }

    @Override
    public Factory.Wrapper create(Factory.WrapperCache context) {
        // Each call yields a distinct panel and holder; the session comes from the assets captured
        // at construction.
        return new KeyboardWidget.KeyboardPanel(new SessionHolder(MenuAssets.getSession(assets)));
    }

}
