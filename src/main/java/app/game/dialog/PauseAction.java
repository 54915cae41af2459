package app.game.dialog;

import app.ui.menu2.Button;

/**
 * View button action: tells the menu's listener.
 */
public class PauseAction extends Button.Action {
    public final GameMenu owner;

    public PauseAction(GameMenu owner) {
        this.owner = owner;
    }

    @Override
    public void onClick() {
        GameMenu.getListener(this.owner).onView();
    }
}
