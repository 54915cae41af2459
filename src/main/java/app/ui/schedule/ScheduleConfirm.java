/*
 * Dropdown callback that runs the new game form's callback on selection, the same target that
 * ScheduleAction, ScheduleHideAction and ScheduleStopAction call.
 */
package app.ui.schedule;

import app.ui.schedule.NewGamePage.NewGameForm;
import app.ui.menu2.Dropdown;

public class ScheduleConfirm implements Dropdown.Callback {

    private final NewGameForm controller;

    public ScheduleConfirm(NewGameForm controller) {
        this.controller = controller;
    }

    @Override
    public void onSelect() {
        NewGameForm.getCallback(controller).execute();
    }

}
