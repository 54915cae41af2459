/*
 * Menu item action on the guide menu that navigates to an ApiMenu owned by the guide menu's owner.
 */
package app.ui.menu;

import app.game.launch.MenuScreen;

public class OpenBrowseAction implements MenuScreen.MenuItem.MenuAction {
    public final GuideMenu parent;

    public OpenBrowseAction(GuideMenu parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        this.parent.navigate(new ApiMenu(this.parent.getOwner()));
    }
}
