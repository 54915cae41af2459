/*
 * Click handler for the festival confirm panel's button. Clicking runs the stored callback; the
 * panel reference is kept alongside it.
 */
package app.ui.dialog;

import app.ui.menu2.Button;

public class ConfirmAction extends Button.ClickAdapter {
    public final FestivalConfirmPanel panel;
    public final FestivalConfirmPanel.ConfirmCallback callback;

    public ConfirmAction(final FestivalConfirmPanel panel, final FestivalConfirmPanel.ConfirmCallback callback) {
        this.panel = panel;
        this.callback = callback;
    }

    @Override
    public void onClick() {
        this.callback.execute();
    }
}
