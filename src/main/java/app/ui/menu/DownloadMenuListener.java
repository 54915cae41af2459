package app.ui.menu;

import app.game.launch.MenuScreen;

/**
 * Navigates to the map download browser when "Download" is selected
 * from the ModdingMenu.
 */
public class DownloadMenuListener implements MenuScreen.MenuItem.MenuAction {

	public final ModdingMenu menu;

	public DownloadMenuListener(ModdingMenu menu) {
		this.menu = menu;
	}

	@Override
	public void run() {
		// The download menu goes back to this menu's owner.
		menu.navigate(new MapDownloadMenu(menu.getOwner()));
	}

}
