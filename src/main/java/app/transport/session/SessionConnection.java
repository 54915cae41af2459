package app.transport.session;

import app.account.status.User;
import app.clock.sync.DateFormatter;
import app.clock.timing.ClockState;
import app.game.model.GameAddress;
import app.game.ranking.SaveEvent;
import app.id.Identifiable;

/**
 * A connection identified by its game address that holds a number of sessions.
 */
public interface SessionConnection<A extends SessionInfo> extends Identifiable<GameAddress>{
	
	/**
	 * Looks up a session by an int key; findSession looks one up by user identity.
	 */
	A getSession(int phrase);
	A findSession(User identity);

	/** The event of the user's elimination; null while the user is still in the game (always, where none is kept). */
	default SaveEvent getElimination(User identity) {
		return null;
	}
	
	int getSessionCount();
	ClockState getSettings2();
	
	void setListener(DateFormatter observer);

}
