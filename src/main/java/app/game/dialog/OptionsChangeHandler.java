package app.game.dialog;

import app.game.menu.PauseMenu;

/**
 * Pause menu listener of the paged list panel: closing the options (pause) menu refreshes the
 * panel, as RefreshListener does for the game menu.
 */
public class OptionsChangeHandler implements PauseMenu.PauseMenuListener {
    public final PagedListPanel panel;

    public OptionsChangeHandler(PagedListPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClose() {
        this.panel.refresh();
    }
}
