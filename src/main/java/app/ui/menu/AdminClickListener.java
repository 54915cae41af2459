/*
 * Menu action that, when run, navigates the multiplayer menu to a new AdminMenu under the same
 * owner node.
 */
package app.ui.menu;

import app.game.launch.MenuScreen;

public class AdminClickListener
implements MenuScreen.MenuItem.MenuAction
{
	public final MultiplayerMenu menu;
	
	public AdminClickListener(MultiplayerMenu menu) {
		this.menu = menu;
	}
	
	@Override
	public void run() {
		this.menu.navigate(new AdminMenu(this.menu.getOwner()));
	}
}
