/*
 * Menu action that navigates the multiplayer menu to a new RankingsMenu under the same owner node.
 */
package app.ui.menu;

import app.game.launch.MenuScreen;

public class RankingsClickListener
implements MenuScreen.MenuItem.MenuAction
{
	public final MultiplayerMenu menu;
	
	public RankingsClickListener(MultiplayerMenu menu) {
		this.menu = menu;
	}
	
	@Override
	public void run() {
		this.menu.navigate(new RankingsMenu(this.menu.getOwner()));
	}
}
