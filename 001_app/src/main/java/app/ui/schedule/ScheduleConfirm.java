package app.ui.schedule;

import app.ui.menu2.Dropdown;

public class ScheduleConfirm implements Dropdown.Callback {

    private final NewGameForm controller;

    public ScheduleConfirm(NewGameForm controller) {
        this.controller = controller;
    }

    @Override
    public void onAction() {
        // Same submit path as ScheduleAction, for a second callback slot.
        controller.unwrap().submit();
    }

}
