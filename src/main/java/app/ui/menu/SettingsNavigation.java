/*
 * Menu item action on the tools page that navigates to the system menu under a new tools page
 * factory.
 */
package app.ui.menu;

import app.game.launch.MenuScreen;

public class SettingsNavigation implements MenuScreen.MenuItem.MenuAction {
    public final ToolsPage menu;

    public SettingsNavigation(ToolsPage ToolsPage) {
        this.menu = ToolsPage;
    }

    @Override
    public void run() {
        this.menu.navigate(new SystemMenu(new ToolsPage.ToolsPageFactory()));
    }
}
