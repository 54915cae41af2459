/*
 * Handles the Create Random button. It places a GameSetupDialog in the cached panel, and the
 * dialog's choice reaches EventResultListener, which starts the game.
 */
package app.ui.menu;

import app.actions.GameSetupDialog;
import app.ui.layouts.LayoutFactory;
import app.ui.dialog2.MenuButton;

public class RandomGameAction implements MenuButton.ClickListener {
    public final SinglePlayerPage page;

    public RandomGameAction(SinglePlayerPage page) {
        this.page = page;
    }

    @Override
    public void onClick() {
        GameSetupDialog content = new GameSetupDialog(new EventResultListener(this));
        LayoutFactory.getCachedPanel().setActivePanel(content);
    }
}
