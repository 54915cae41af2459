package app.ui.dialog;

import app.ui.menu2.Button;

/**
 * Confirm button handler of the info panel; it only runs the panel's action.
 */
public class ButtonClickListener extends Button.ClickAdapter {
    public final InfoPanel panel;
    public final InfoPanel.ActionHandler action;

    public ButtonClickListener(final InfoPanel panel, final InfoPanel.ActionHandler action) {
        this.panel = panel;
        this.action = action;
    }

    @Override
    public void onClick() {
        this.action.execute();
    }
}
