/*
 * Reports a selection on the month dropdown, where DateTimePanel registers it, to the panel's
 * update listener; that listener must be attached before any selection happens.
 */
package app.ui.dialog2;

import app.ui.menu2.Dropdown;

public class DateDayListener implements Dropdown.Callback {

    public final DateTimePicker.DateTimePanel owner;

    public DateDayListener(DateTimePicker.DateTimePanel owner) {
        this.owner = owner;
    }

    @Override
    public void onSelect() {
        owner.listener.onValueChanged();
    }
}
