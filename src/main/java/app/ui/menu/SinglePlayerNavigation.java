/*
 * PlayMenu action on the tools page that navigates to the Single Player page, parented to a new
 * tools page factory.
 */
package app.ui.menu;

import app.games.status.PlayMenu;

public class SinglePlayerNavigation implements PlayMenu.Action {
    public final ToolsPage menu;

    public SinglePlayerNavigation(ToolsPage menu) {
        this.menu = menu;
    }

    @Override
    public void invoke() {
        this.menu.navigate(new SinglePlayerPage(new ToolsPage.ToolsPageFactory()));
    }
}
