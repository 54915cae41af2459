package app.ui.schedule;

import app.ui.menu2.Button;

public class EventsAction extends Button.Action {

    private final SchedulePanel.SchedulePanelImpl panel;

    public EventsAction(SchedulePanel.SchedulePanelImpl panel) {
        this.panel = panel;
    }

    @Override
    public void onClick() {
        // getHost() is null until the panel's attach() has run, so a click before that fails.
        ScheduledEventsScreen.show(panel.getHost());
    }

}
