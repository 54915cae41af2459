/*
 * Menu item action on the tools page that navigates to the modding menu, parented to a new tools
 * page factory.
 */
package app.ui.menu;

import app.game.launch.MenuScreen;

public class ModdingNavigation implements MenuScreen.MenuItem.MenuAction {
    public final ToolsPage menu;

    public ModdingNavigation(ToolsPage menu) {
        this.menu = menu;
    }

    @Override
    public void run() {
        this.menu.navigate(new ModdingMenu(new ToolsPage.ToolsPageFactory()));
    }
}
