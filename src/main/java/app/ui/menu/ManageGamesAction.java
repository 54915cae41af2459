/*
 * Click adapter for the Manage button that navigates from the Single Player page to its saved
 * games menu.
 */
package app.ui.menu;

import app.ui.menu2.Button;

public class ManageGamesAction extends Button.ClickAdapter {
    public final SinglePlayerPage page;

    public ManageGamesAction(SinglePlayerPage page) {
        this.page = page;
    }

    @Override
    public void onClick() {
        this.page.navigate(new SavedGamesMenu(this.page.getOwner()));
    }
}
