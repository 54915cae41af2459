/*
 * Timer panel option type; each createFactory call returns a new TimerPanelFactoryImpl.
 */
package app.ui.schedule;

import app.ui.widget.wrapper.WrapperHost.OptionType;

public final class TimerPanelKey extends OptionType {

    @Override
    public TimerPanel.TimerPanelFactory createFactory() {
        return new TimerPanelFactoryImpl(this);
    }

}
