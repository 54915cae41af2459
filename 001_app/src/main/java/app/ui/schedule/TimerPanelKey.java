package app.ui.schedule;

import app.ui.widget.wrapper.WidgetWrapper.Options.OptionType;

public final class TimerPanelKey extends OptionType {

    @Override
    public TimerPanel.TimerPanelFactory createPanel() {
        // Each call returns a new factory holding this key.
        return new TimerPanelFactoryImpl(this);
    }

}
