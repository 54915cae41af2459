/*
 * Abstract base that holds a mode, a count and a member; until they are assigned they are null,
 * zero and null.
 */
package app.game.session2;

import app.transport.session.SessionConnection;
import app.transport.session.SessionInfo;

public abstract class BaseSession<Q, W extends SessionConnection, A extends SessionInfo> implements ModeHost<Q, W, A> {

    public GameMode mode = null;
    public int count = 0;
    public A member = null;
}
