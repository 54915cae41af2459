/*
 * Closer given to the tools page's marketing panel; closing the panel navigates to the modding
 * menu under a new tools page factory.
 */
package app.ui.menu;

import app.menu.marketing.MarketingMenuPanel;

public class MapDownloadsNavigation implements MarketingMenuPanel.Closer {
    public final ToolsPage menu;

    public MapDownloadsNavigation(ToolsPage menu) {
        this.menu = menu;
    }

    @Override
    public void close() {
        this.menu.navigate(new ModdingMenu(new ToolsPage.ToolsPageFactory()));
    }
}
