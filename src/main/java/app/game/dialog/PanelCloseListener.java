/*
 * Pause menu listener that forwards the pause menu's close event to the options panel's callbacks
 * as onClose.
 */
package app.game.dialog;

import app.game.menu.PauseMenu;

public class PanelCloseListener implements PauseMenu.PauseMenuListener {
    public final OptionsPanel panel;

    public PanelCloseListener(OptionsPanel optionsPanel) {
        this.panel = optionsPanel;
    }

    @Override
    public void onClose() {
        OptionsPanel.getCallbacks(this.panel).onClose();
    }
}
