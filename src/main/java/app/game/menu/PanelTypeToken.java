/*
 * A token whose factory is a PanelTypeImpl that builds ControlPanel instances.
 */
package app.game.menu;

import app.ui.widget.wrapper.WrapperHost.OptionType;

public final class PanelTypeToken extends OptionType {
    @Override
    public PanelPresenter.PanelType createFactory() {
        return new PanelTypeImpl(this);
    }
}
