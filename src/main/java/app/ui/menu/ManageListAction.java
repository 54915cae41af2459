/*
 * Menu item action, registered in the Single Player page's constructor, that navigates to the
 * saved games menu.
 */
package app.ui.menu;

import app.game.launch.MenuScreen;

public class ManageListAction implements MenuScreen.MenuItem.MenuAction {
    public final SinglePlayerPage page;

    public ManageListAction(SinglePlayerPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        this.page.navigate(new SavedGamesMenu(this.page.getOwner()));
    }
}
