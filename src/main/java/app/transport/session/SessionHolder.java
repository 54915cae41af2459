/*
 * Deprecated interface that gives access to a session state object of type W, to its capacity and
 * to player slots looked up by index or by user, and that sets a callback.
 */
package app.transport.session;

import app.account.status.User;
import app.clock.sync.DateFormatter;
import app.game.players.PlayerHandle;

@Deprecated
public interface SessionHolder<W extends SessionConnection<A>, A extends SessionInfo> extends app.game.session2.GameSession2.Settings {

	public abstract void setCallback(DateFormatter observer);

	public abstract W getState();

	public abstract int getCapacity();

	public abstract PlayerHandle getSlot(int phrase);
	public abstract PlayerHandle findSlot(User identity);

}
