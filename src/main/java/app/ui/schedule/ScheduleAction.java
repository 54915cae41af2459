package app.ui.schedule;

import app.ui.schedule.NewGamePage.NewGameForm;
import app.ui.menu2.Dropdown;

public class ScheduleAction implements Dropdown.Callback {

    private final NewGameForm scheduleView;

    public ScheduleAction(NewGameForm scheduleView) {
        this.scheduleView = scheduleView;
    }

    @Override
    public void onSelect() {
        // Both dropdown and confirm callbacks run the form's callback.
        NewGameForm.getCallback(scheduleView).execute();
    }

}
