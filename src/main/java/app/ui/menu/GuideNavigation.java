/*
 * Menu item action on the tools page that opens the guide menu, parented to a new tools page
 * factory.
 */
package app.ui.menu;

import app.game.launch.MenuScreen;

public class GuideNavigation implements MenuScreen.MenuItem.MenuAction {
    public final ToolsPage menu;

    public GuideNavigation(ToolsPage menu) {
        this.menu = menu;
    }

    @Override
    public void run() {
        this.menu.navigate(new GuideMenu(new ToolsPage.ToolsPageFactory()));
    }
}
