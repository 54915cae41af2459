package app.game.dialog;

import app.cache.report.RedoTurnAction;
import app.ui.menu2.Button;

/**
 * Redo button action: asks through the redo-turn popup, whose handler tells the menu's listener.
 */
public class DeferredAction extends Button.Action {
    public final GameMenu owner;

    public DeferredAction(GameMenu owner) {
        this.owner = owner;
    }

    @Override
    public void onClick() {
        RedoTurnAction.show(new ResetListener(this));
    }
}
