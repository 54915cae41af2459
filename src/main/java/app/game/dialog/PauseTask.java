/*
 * Pause-menu listener that forwards onClose to the listener ControlPanel.getListener returns for
 * the owning panel.
 */
package app.game.dialog;

import app.game.menu.PauseMenu;

public class PauseTask implements PauseMenu.PauseMenuListener {
    public final ControlPanel owner;

    public PauseTask(ControlPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onClose() {
        ControlPanel.getListener(owner).onClose();
    }
}
