/*
 * Confirm handler for a RestorePanel: closes the dialog, then hands the panel's current target to
 * the listener's onSelect.
 */
package app.ui.dialog;

import app.ui.menu2.Button;

public class ConfirmAction4 extends Button.ClickAdapter {

    public final RestorePanel dialog;
    public final RestorePanel.Listener listener;

    public ConfirmAction4(RestorePanel dialog, RestorePanel.Listener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick() {
        dialog.close();
        listener.onSelect(RestorePanel.getTarget(dialog));
    }

}
