/*
 * Cancel handler for a RestorePanel: closes the dialog, then reports through the listener's
 * onAction without passing any selection.
 */
package app.ui.dialog;

import app.ui.menu2.Button;

public class CancelAction4 extends Button.ClickAdapter {

    public final RestorePanel dialog;
    public final RestorePanel.Listener listener;

    public CancelAction4(RestorePanel dialog, RestorePanel.Listener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick() {
        dialog.close();
        listener.onAction();
    }
}
