/*
 * Type key for entry panels; each createFactory call returns a new EntryListPanelTypeImpl bound to
 * this key.
 */
package app.ui.alerts;

import app.ui.widget.wrapper.WrapperHost.OptionType;

public final class EntryListPanelFactory extends OptionType {

    @Override
    public EntryListPanel.EntryListPanelType createFactory() {
        return new EntryListPanelTypeImpl(this);
    }

}
