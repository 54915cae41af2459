/*
 * Click handler that restarts the session on the context's host; the stored content reference is
 * not read here.
 */
package app.login;

import app.game.context.GameContext;
import app.session.Session;
import app.ui.menu2.Button;

public class ControlsResetTask extends Button.ClickHandler {
    public final ControlsScreen.Content content;
    public final GameContext context;

    public ControlsResetTask(ControlsScreen.Content content, GameContext context) {
        this.content = content;
        this.context = context;
    }

    @Override
    public void onClick() {
        Session.restart(this.context.getHost());
    }
}
