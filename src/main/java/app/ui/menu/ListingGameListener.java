package app.ui.menu;

import ai.runner.ui.SceneBase;
import app.cache.report.LobbyGameListView;
import app.game.model.Page;
import app.game.session.GameSession;
import app.game.session.MatchSession;
import app.game.session.RoomClient;
import app.glyph.error.RuntimeWrapperException;
import app.maps.load.MapLoadRequest;

/**
 * Navigates to the map view when the user clicks "View" on a game listing.
 * Unlike JoinedGamesListener, this doesn't create a new room task since
 * the user is only observing, not joining.
 */
public class ListingGameListener implements LobbyGameListView.GameEventHandler {

	public final ListingMenu menu;
	public final GameSession session;

	public ListingGameListener(ListingMenu menu, GameSession session) {
		this.menu = menu;
		this.session = session;
	}

	@Override
	public void onSelect(RoomClient room, Page roomState) {
		// This handler serves a view-only listing, so a play event counts as a logic error and
		// always throws.
		throw new RuntimeWrapperException("Play viewing should not be called (coding error).");
	}

	@Override
	public void onSelectSession(RoomClient room, Page page, app.game.model.GameSession mapState) {
		// Reuses the existing session to get the match; unlike the joined-games path, no room task
		// is created here.
		MatchSession session = this.session.toPlayerList(mapState);
		
		menu.navigate(new SceneBase(new MapLoadRequest(session)));
	}

}
