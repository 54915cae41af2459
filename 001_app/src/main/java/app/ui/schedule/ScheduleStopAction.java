package app.ui.schedule;

import app.ui.menu2.ToggleButton2;

public class ScheduleStopAction extends ToggleButton2.Action {

    private final NewGameForm scheduleView;

    public ScheduleStopAction(NewGameForm scheduleView) {
        this.scheduleView = scheduleView;
    }

    @Override
    public void onClose() {
        // Same submit as the hide action on close.
        scheduleView.unwrap().submit();
    }

}
