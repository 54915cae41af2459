/*
 * An option type whose factory method returns a new `TrayIconPanelFactory` bound to this instance.
 */
package app.login;

import app.ui.widget.wrapper.WrapperHost.OptionType;

public final class PanelFactory extends OptionType {
    @Override // app.ui.widget.wrapper.WidgetDefs.Spec.OptionType
    public TrayIconPanel.TrayIconPanelKind createFactory() {
        return new TrayIconPanelFactory(this);
    }
}
