package app.game.dialog;

import app.ui.menu2.Button;

/**
 * Disjoin button action: tells the menu's listener.
 */
public class RetryAction extends Button.Action {
    public final GameMenu owner;

    public RetryAction(GameMenu owner) {
        this.owner = owner;
    }

    @Override
    public void onClick() {
        GameMenu.getListener(this.owner).onDisjoin();
    }
}
