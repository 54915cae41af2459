/*
 * Toggle button adapter that, on each click, executes the callback of the new game form given to
 * its constructor.
 */
package app.ui.schedule;

import app.ui.schedule.NewGamePage.NewGameForm;
import app.ui.menu2.ToggleButton2;

public class ScheduleStopAction extends ToggleButton2.CheckedAdapter {

    private final NewGameForm scheduleView;

    public ScheduleStopAction(NewGameForm scheduleView) {
        this.scheduleView = scheduleView;
    }

    @Override
    public void onClick() {
        NewGameForm.getCallback(scheduleView).execute();
    }

}
