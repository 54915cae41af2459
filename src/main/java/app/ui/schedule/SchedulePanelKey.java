/*
 * Schedule panel option type; createFactory yields a new factory bound to this key.
 */
package app.ui.schedule;

import app.ui.widget.wrapper.WrapperHost.OptionType;

public final class SchedulePanelKey extends OptionType {

    @Override
    public SchedulePanel.SchedulePanelFactory createFactory() {
        return new SchedulePanelFactoryImpl(this);
    }

}
