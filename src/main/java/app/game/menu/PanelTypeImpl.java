/*
 * Factory for the panel kind behind PanelTypeToken; each call to create builds a new ControlPanel
 * for the given context.
 */
package app.game.menu;

import app.ui.widget.wrapper.WrapperHost.FormContext;

public class PanelTypeImpl extends PanelPresenter.PanelType {

    public final PanelTypeToken panelTypeToken;

    public PanelTypeImpl(final PanelTypeToken panelTypeToken) {
        this.panelTypeToken = panelTypeToken;
    }

    @Override public PanelPresenter.PanelBase create(FormContext context) {
        return new PanelPresenter.ControlPanel(context);
    }
}
