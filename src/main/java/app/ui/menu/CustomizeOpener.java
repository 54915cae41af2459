package app.ui.menu;

import app.game.launch.MenuScreen;

/**
 * Navigates to the bundle customization menu when "Customize" is selected
 * from the ModdingMenu.
 */
public class CustomizeOpener implements MenuScreen.MenuItem.MenuAction {

	public final ModdingMenu menu;

	public CustomizeOpener(ModdingMenu menu) {
		this.menu = menu;
	}

	@Override
	public void run() {
		// The customize menu goes back to this menu's owner.
		menu.navigate(new CustomizeMenu(menu.getOwner()));
	}

}
