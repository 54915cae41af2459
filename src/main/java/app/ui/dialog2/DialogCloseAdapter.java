package app.ui.dialog2;

import app.ui.menu2.Dropdown;

/**
 * A day picked in the dropdown is reported to the owning date-time panel's listener.
 */
public class DialogCloseAdapter implements Dropdown.Callback {
        public final DateTimePicker.DateTimePanel owner;

        public DialogCloseAdapter(DateTimePicker.DateTimePanel dateTimePanel) { owner = dateTimePanel; }

        @Override
        public void onSelect() {
            owner.listener.onValueChanged();
        }
    }
