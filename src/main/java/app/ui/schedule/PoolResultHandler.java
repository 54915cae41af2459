/*
 * Pool presenter view that refreshes the matchmaking view's menu on both result and cancel. On a
 * result it also turns the entry, location and game address into a URL string and sends it to the
 * game's chat channel.
 */
package app.ui.schedule;

import app.cache.entry.EntryWrapper;
import app.game.context.GameContext;
import app.game.model.GameAddress;
import app.game.model.Location;

public class PoolResultHandler implements PoolMatchmakingPresenter.PoolPresenterView {

	public PoolResultHandler( MatchmakingScreen.MatchmakingView view, GameContext context ) {
		this.owner = view;
		this.game = context;
	}
	
	private final MatchmakingScreen.MatchmakingView owner;
	private final GameContext game;
	
	@Override
	public void onResult( EntryWrapper entry, Location location, GameAddress gameAddress ) {
		MatchmakingScreen.MatchmakingView.getMenu( owner ).refresh();
		String msg = GameAddress.toUrl( entry, location, gameAddress );
		
		game.chat().channel().send( msg );
	}

	@Override
	public void onCancel() {
		MatchmakingScreen.MatchmakingView.getMenu( owner ).refresh();
	}

}
