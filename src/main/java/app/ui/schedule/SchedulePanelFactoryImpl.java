/*
 * Concrete factory for the schedule panel option type: create returns a new SchedulePanelImpl on
 * each call, and the abstract parent fixes getType.
 */
package app.ui.schedule;

import app.ui.widget.wrapper.WrapperHost.FormContext;

public class SchedulePanelFactoryImpl extends SchedulePanel.SchedulePanelFactory {

    private final SchedulePanelKey type;

    public SchedulePanelFactoryImpl(SchedulePanelKey type) {
        this.type = type;
    }

    @Override
    public SchedulePanel.SchedulePanelBase create(FormContext context) {
        return new SchedulePanel.SchedulePanelImpl(null);
    }

}
