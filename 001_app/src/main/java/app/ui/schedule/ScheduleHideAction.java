package app.ui.schedule;

import app.ui.menu2.ToggleButton2;

public class ScheduleHideAction extends ToggleButton2.Action {

    private final NewGameForm scheduleView;

    public ScheduleHideAction(NewGameForm scheduleView) {
        this.scheduleView = scheduleView;
    }

    @Override
    public void onClose() {
        // Closing the toggle submits the form, same as the stop action.
        scheduleView.unwrap().submit();
    }

}
