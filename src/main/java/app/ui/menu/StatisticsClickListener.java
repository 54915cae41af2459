/*
 * Menu action that navigates the multiplayer menu to a new StatisticsPage under the same owner
 * node.
 */
package app.ui.menu;

import app.game.launch.MenuScreen;

public class StatisticsClickListener
implements MenuScreen.MenuItem.MenuAction
{
	public final MultiplayerMenu menu;
	
	public StatisticsClickListener(MultiplayerMenu menu) {
		this.menu = menu;
	}
	
	@Override
	public void run() {
		this.menu.navigate(new StatisticsPage(this.menu.getOwner()));
	}
}
