/*
 * Relays a date-time delegate's value change to the owning picker's change listener as
 * onDateChanged, and does nothing when no listener is set.
 */
package app.ui.dialog2;

public class ActionForwarder3 implements DateTimePicker.DateTimeDelegate.DateTimeUpdateListener {
    public final DateTimePicker owner;

    public ActionForwarder3(DateTimePicker dateTimePicker) {
        owner = dateTimePicker;
    }

    @Override
    public void onValueChanged() {
        if (owner.changeListener != null) {
            owner.changeListener.onDateChanged();
        }
    }
}
