/*
 * Enrollment listener that passes each enroll event, unchanged, to the result listener of the
 * match list view held by the given refresher.
 */
package app.ui.schedule;

import app.cache.entry.EntryWrapper;
import app.game.model.Location;

public class ForwardingCallback implements EnrollmentPanel.EnrollmentListener {

	public ForwardingCallback( LobbyRefresher refresher ) {
		this.owner = refresher;
	}

	private final LobbyRefresher owner;
	
	@Override
	public void onEnroll( EntryWrapper entry, Location location ) {
		MatchListScreen.MatchListView.getListener( owner.view ).onResult( entry, location );
	}

}
