/*
 * Kind that builds a StatusPanelImpl for the given form and keeps a reference to the type that
 * created it.
 */
package app.login;

import app.ui.widget.wrapper.FormHost;

public class StatusPanelFactory extends StatusPanel.StatusPanelKind {
    public final StatusPanelTypeFactory factory;

    public StatusPanelFactory(StatusPanelTypeFactory factory) {
        this.factory = factory;
    }

    @Override
    public StatusPanel.StatusPanelBase create(FormHost.FormContext form) {
        return new StatusPanel.StatusPanelImpl(form, null, null);
    }
}
