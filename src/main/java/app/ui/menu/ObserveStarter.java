package app.ui.menu;

import app.game.launch.MenuScreen;
import app.game.session.GameSession;

/**
 * Navigates to the game listing page for the selected session,
 * so the user can browse games to observe.
 */
public class ObserveStarter implements MenuScreen.MenuItem.MenuAction {

	public final LobbyMenu lobbyMenu;
	public final GameSession session;

	public ObserveStarter(LobbyMenu lobbyMenu, GameSession session) {
		this.lobbyMenu = lobbyMenu;
		this.session = session;
	}

	@Override
	public void run() {
		// The listing menu goes back to the lobby menu's owner, not to the lobby itself.
		lobbyMenu.navigate(new ListingMenu(lobbyMenu.getOwner(), session));
	}

}
