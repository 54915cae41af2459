/*
 * Type key for list panels; each createFactory call returns a new ListPanelFactoryImpl bound to
 * this key.
 */
package app.ui.alerts;

import app.ui.widget.wrapper.WrapperHost.OptionType;

public final class ListPanelTypeImpl extends OptionType {

    @Override
    public ListPanel.ListPanelType createFactory() {
        return new ListPanelFactoryImpl(this);
    }

}
