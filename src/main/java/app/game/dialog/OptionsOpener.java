package app.game.dialog;

import app.game.menu.PauseMenu;
import app.ui.container.ContainerView;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;

/**
 * Options button action: opens the pause menu by attaching it to the cached root panel.
 */
public class OptionsOpener extends Button.Action {
    public final PagedListPanel panel;
    public final PauseMenu pauseMenu;

    public OptionsOpener(PagedListPanel panel, PauseMenu pauseMenu) {
        this.panel = panel;
        this.pauseMenu = pauseMenu;
    }

    @Override
    public void onClick() {
        ((ContainerView) LayoutFactory.getCachedPanel()).attach(this.pauseMenu);
    }
}
