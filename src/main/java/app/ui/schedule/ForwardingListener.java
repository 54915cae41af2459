/*
 * Match listener that looks up the match list screen's state on each result and passes the result
 * to it, or drops it while that state is null.
 */
package app.ui.schedule;

import app.cache.entry.EntryWrapper;
import app.game.model.Location;

public class ForwardingListener implements MatchListScreen.MatchListBase.MatchListener {

	public ForwardingListener( MatchListScreen screen ) {
		this.owner = screen;
	}

	private final MatchListScreen owner;
	
	@Override
	public void onResult( EntryWrapper entry, Location location ) {
		if ( MatchListScreen.getState( owner ) != null )
			MatchListScreen.getState( owner ).onResult( entry, location );
	}

}
