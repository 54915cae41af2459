/*
 * Toggle button adapter that runs the new game form's callback on click, using the form reference
 * given to its constructor.
 */
package app.ui.schedule;

import app.ui.schedule.NewGamePage.NewGameForm;
import app.ui.menu2.ToggleButton2;

public class ScheduleHideAction extends ToggleButton2.CheckedAdapter {

    private final NewGameForm scheduleView;

    public ScheduleHideAction(NewGameForm scheduleView) {
        this.scheduleView = scheduleView;
    }

    @Override
    public void onClick() {
        NewGameForm.getCallback(scheduleView).execute();
    }

}
