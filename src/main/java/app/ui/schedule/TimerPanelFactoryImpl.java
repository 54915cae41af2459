/*
 * Concrete factory for the timer panel option type; create returns a new TimerPanelImpl on each
 * call, and getType comes from TimerPanelFactory.
 */
package app.ui.schedule;

import app.ui.widget.wrapper.WrapperHost.FormContext;

public class TimerPanelFactoryImpl extends TimerPanel.TimerPanelFactory {

    private final TimerPanelKey type;

    public TimerPanelFactoryImpl(TimerPanelKey type) {
        this.type = type;
    }

    @Override
    public TimerPanel.TimerPanelBase create(FormContext context) {
        return new TimerPanel.TimerPanelImpl(null);
    }

}
