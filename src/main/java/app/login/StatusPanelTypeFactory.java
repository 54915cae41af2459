/*
 * Option type whose factory method returns a new StatusPanelFactory holding this type.
 * StatusPanelBase keeps one shared instance of it.
 */
package app.login;

import app.ui.widget.wrapper.FormHost;

public final class StatusPanelTypeFactory extends FormHost.OptionGroup.OptionType {
    @Override
    public StatusPanel.StatusPanelKind createFactory() {
        return new StatusPanelFactory(StatusPanelTypeFactory.this);
    }
}
