/*
 * Menu item action on the guide menu that navigates to the credits menu owned by the guide menu's
 * owner.
 */
package app.ui.menu;

import app.game.launch.MenuScreen;

public class OpenRecentAction implements MenuScreen.MenuItem.MenuAction {
    public final GuideMenu parent;

    public OpenRecentAction(GuideMenu parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        this.parent.navigate(new CreditsMenu(this.parent.getOwner()));
    }
}
