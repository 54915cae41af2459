package app.ui.schedule;

import app.ui.schedule.StatusPanel.StatusPanelBase;
import app.ui.schedule.StatusPanel.StatusPanelFactoryType;
import app.ui.schedule.StatusPanel.StatusPanelView;
import app.ui.widget.wrapper.WrapperHost.FormContext;

/**
 * Creates the default status view for the status panel type key.
 */
public class StatusPanelFactory
        extends StatusPanelFactoryType {
    public final ViewFactory2 owner;

    public StatusPanelFactory(
            final ViewFactory2 owner) {
        this.owner = owner;
    }

    @Override
    public StatusPanelBase create(
            final FormContext context) {
        // Passes null context and holder; the view's constructor calls getContext on the holder,
        // so this path fails.
        return new StatusPanelView(context, null, null);
    }
}
