/*
 * Factory for ActionPanelBase.TYPE: create builds an ActionPanelImpl with the caller's form
 * context, and type keeps the key that produced this factory.
 */
package app.ui.alerts;

import app.ui.widget.wrapper.WrapperHost.FormContext;

public class ActionPanelFactoryImpl extends ActionPanel.ActionPanelType {

    public final ActionPanelTypeImpl type;

    public ActionPanelFactoryImpl(final ActionPanelTypeImpl type) {
        this.type = type;
    }

    @Override
    public ActionPanel.ActionPanelBase create(final FormContext context) {
        return new ActionPanel.ActionPanelImpl(context);
    }

}
