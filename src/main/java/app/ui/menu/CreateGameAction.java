/*
 * Handles the Create button on the Single Player page by navigating to a new-game menu owned by
 * the page's owner.
 */
package app.ui.menu;

import app.ui.dialog2.MenuButton;

public class CreateGameAction implements MenuButton.ClickListener {
    public final SinglePlayerPage page;

    public CreateGameAction(SinglePlayerPage page) {
        this.page = page;
    }

    @Override
    public void onClick() {
        this.page.navigate(new NewGameMenu(this.page.getOwner()));
    }
}
