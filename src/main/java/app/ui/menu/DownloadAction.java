package app.ui.menu;

import store.purchase.ui.ProductScreen;

/**
 * Navigates to the map download menu when the product screen's action fires.
 */
public class DownloadAction implements ProductScreen.ProductScreenListener {

	public final ModdingMenu menu;

	public DownloadAction(ModdingMenu menu) {
		this.menu = menu;
	}

	@Override
	public void onAction() {
		// Reaches the same download menu as the Download menu item.
		menu.navigate(new MapDownloadMenu(menu.getOwner()));
	}

}
