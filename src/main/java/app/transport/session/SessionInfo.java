package app.transport.session;

import app.account.status.User;
import app.game.players.PlayerState;
import app.number.ref.Ref;

/**
 * A reference to one player in a session, giving the player's state, identity and name.
 */
public interface SessionInfo extends Ref{

	public abstract PlayerState getState();
	public abstract User getIdentity();
	public abstract String getName();

}
