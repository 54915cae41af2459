/*
 * Forwards loaded room state to the page's listener, if one is set at the time of the call.
 */
package app.games.status;

import app.games.status.MultiplayerPage.Callbacks.PageListener;
import app.lobby.roomstate.RoomState;

public class UserLoadListener implements PageListener {
	public final MultiplayerPage page;

	public UserLoadListener(MultiplayerPage page) {
		this.page = page;
	}

	@Override
	public void onGamesLoaded(RoomState list) {
		if (page.getListener() != null) {
			page.getListener().onGamesLoaded(list);
		}
	}
}
