/*
 * Factory for EntryListPanelBase.TYPE: create uses the no-argument EntryListPanelImpl constructor,
 * so the impl is built with WrapperContext.DEFAULT_FORM.
 */
package app.ui.alerts;

import app.ui.widget.wrapper.WrapperHost.FormContext;

public class EntryListPanelTypeImpl extends EntryListPanel.EntryListPanelType {

    public final EntryListPanelFactory type;

    public EntryListPanelTypeImpl(EntryListPanelFactory type) {
        this.type = type;
    }

    @Override
    public EntryListPanel.EntryListPanelBase create(final FormContext context) {
        return new EntryListPanel.EntryListPanelImpl();
    }

}
