/*
 * Button action that attaches the pause menu passed in by GameMenu.createRoot to the cached panel
 * view each time it is clicked, reusing the one PauseMenu instance.
 */
package app.game.dialog;

import app.game.menu.PauseMenu;
import app.ui.container.ContainerView;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;

public class GameOptionsAction extends Button.Action {
    public final GameMenu menu;
    public final PauseMenu pauseMenu;

    public GameOptionsAction(GameMenu gameMenu, PauseMenu pauseMenu) {
        this.menu = gameMenu;
        this.pauseMenu = pauseMenu;
    }

    @Override
    public void onClick() {
        ((ContainerView) LayoutFactory.getCachedPanel()).attach(this.pauseMenu);
    }
}
