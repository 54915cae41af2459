package app.game.dialog;

import app.ui.menu2.Button;

/**
 * Leave button action: tells the menu's listener.
 */
public class StopAction extends Button.Action {
    public final GameMenu owner;

    public StopAction(GameMenu owner) {
        this.owner = owner;
    }

    @Override
    public void onClick() {
        GameMenu.getListener(this.owner).onLeave();
    }
}
