/*
 * Games-list callback for the multiplayer menu. Every room change navigates to a new HubPage under
 * the menu's owner, carrying both speeds and the room state.
 */
package app.ui.menu;

import app.clock.timing.SpeedRule;
import app.games.status.GamesList;
import app.lobby.roomstate.RoomState;

public class RankingChangeListener
implements GamesList.GamesListCallback
{
	public final MultiplayerMenu menu;
	
	public RankingChangeListener(MultiplayerMenu menu) {
		this.menu = menu;
	}
	
	@Override
	public void onRoomChanged(SpeedRule.Speed next, SpeedRule.Speed previous, RoomState error) {
		this.menu.navigate(new HubPage(this.menu.getOwner(), next, previous, error));
	}
}
