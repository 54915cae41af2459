/*
 * Factory for ListPanelBase.TYPE: create builds a ListPanelImpl through its no-argument
 * constructor, which uses WrapperContext.DEFAULT_FORM.
 */
package app.ui.alerts;

import app.ui.widget.wrapper.WrapperHost.FormContext;

public class ListPanelFactoryImpl extends ListPanel.ListPanelType {

    public final ListPanelTypeImpl type;

    public ListPanelFactoryImpl(final ListPanelTypeImpl type) {
        this.type = type;
    }

    @Override
    public ListPanel.ListPanelBase create(final FormContext context) {
        return new ListPanel.ListPanelImpl();
    }

}
