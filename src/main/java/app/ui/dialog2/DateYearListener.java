/*
 * Reports a selection on the year dropdown to the owning DateTimePanel's update listener, which
 * must already be attached.
 */
package app.ui.dialog2;

import app.ui.menu2.Dropdown;

public class DateYearListener implements Dropdown.Callback {

    public final DateTimePicker.DateTimePanel owner;

    public DateYearListener(DateTimePicker.DateTimePanel owner) {
        this.owner = owner;;
    }

    @Override
    public void onSelect() {
        owner.listener.onValueChanged();
    }
}
