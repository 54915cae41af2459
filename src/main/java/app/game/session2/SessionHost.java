/*
 * Releasable session host that exposes its owner connection and its member info.
 */
package app.game.session2;

import app.refcount.Releasable;
import app.transport.session.SessionConnection;
import app.transport.session.SessionInfo;

public interface SessionHost<Q, W extends SessionConnection, A extends SessionInfo> extends Releasable {

    W getOwner();

    A getMember();
}
