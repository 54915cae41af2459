/*
 * Selection panel type factory that builds a TextSelectionPanel for each wrapper request, giving
 * it a new HeaderLayoutFactory around the header from MenuAssets.getHeader.
 */
package app.game.launch;

import app.layout.HeaderLayoutFactory;
import app.ui.dialog2.SelectionPanel;
import app.ui.widget.wrapper.WrapperHost.Factory;

public class OaProviderFactory extends SelectionPanel.SelectionPanelType {
    public final ScreenPresenter component;
    public final MenuAssets assets;
    public OaProviderFactory(ScreenPresenter component, MenuAssets assets) {
        this.component = component;
        this.assets = assets;
    }

    @Override
    public Factory.Wrapper create(Factory.WrapperCache context) {
        // LcProviderFactory reads the same header source for its value slider.
        return new SelectionPanel.TextSelectionPanel(new HeaderLayoutFactory(MenuAssets.getHeader(assets)));
    }

}
