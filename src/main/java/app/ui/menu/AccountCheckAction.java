/*
 * Handles the tutorial button on the Single Player page by opening the tutorial selection screen,
 * whose choice ResultForwarder turns into navigation.
 */
package app.ui.menu;

import app.App;
import app.tutorial.TutorialSelectionScreen;
import app.ui.dialog2.MenuButton;

public class AccountCheckAction implements MenuButton.ClickListener {
    public final SinglePlayerPage page;

    public AccountCheckAction(SinglePlayerPage page) {
        this.page = page;
    }

    @Override
    public void onClick() {
        TutorialSelectionScreen.show(new ResultForwarder(this), App.get());
    }
}
