/*
 * Session host that redeclares release and names the four game modes; VALUES caches values() once
 * so it can be read in shared code.
 */
package app.game.session2;

import app.transport.session.SessionConnection;
import app.transport.session.SessionInfo;

public interface ModeHost<Q, W extends SessionConnection, A extends SessionInfo> extends SessionHost<Q, W, A> {

    @Override
    void release();

    public static enum GameMode {
        TEMPLATE,
        CAMPAIGN,
        GENERATE,
        SCENARIO;

        public static final GameMode[] VALUES = values();
    }
}
