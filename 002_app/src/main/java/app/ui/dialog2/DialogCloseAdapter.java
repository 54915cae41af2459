package app.ui.dialog2;

import app.ui.menu2.Dropdown;

/**
 * Closing the dropdown closes the dialog held by the owning date-time panel.
 */
public class DialogCloseAdapter implements Dropdown.Callback {
        public final DateTimePicker.DateTimePanel owner;

        public DialogCloseAdapter(DateTimePicker.DateTimePanel dateTimePanel) { owner = dateTimePanel; }

        @Override
        public void onSelect() {
            DateTimePicker.DateTimePanel.getDialog(owner).close();
        }
    }
