package ai.runner.ui;

import app.game.launch.MenuScreen;
import app.game.launch.MenuState;
import app.scene.menu.MainMenuScene;

/**
 * The menu state of the game: the main menu scene showing one MenuScreen. Moving to another
 * screen builds a new state for it.
 */
public final class PanelStyle extends MainMenuScene {

    public PanelStyle(MenuScreen screen) {
        // Sky gradient from top to bottom colour, the ground at the bottom edge and no particle
        // effect position.
        super(screen, 0xFF4A7DB5, 0xFFBFD8EE, 0, 0, 0);
    }

    @Override
    public MenuState createNextState(MenuScreen caller) {
        return new PanelStyle(caller);
    }
}
