/*
 * Type key for action panels; each createFactory call returns a new factory bound to this key.
 */
package app.ui.alerts;

import app.ui.widget.wrapper.WrapperHost.OptionType;

public final class ActionPanelTypeImpl extends OptionType {

    @Override
    public ActionPanel.ActionPanelType createFactory() {
        return new ActionPanelFactoryImpl(this);
    }

}
