package com.strategy.game.app.match.state;

import app.game.session2.GameSession2;
import com.strategy.game.app.match.state.setup.Marker;

/**
 * The lobby model behind PagedListPanel: the local player's setup marker, present only while the
 * session has a chat state (a room), and the lobby state.
 */
public class LobbyModel {
    public final Marker setup;
    public final LobbyState lobbyState;

    public LobbyModel(GameSession2 session) {
        this.setup = session.getChatState() != null ? new Marker(session) : null;
        this.lobbyState = new LobbyState(session);
    }

    public Marker getSetup() {
        return this.setup;
    }

    public LobbyState getLobbyState() {
        return this.lobbyState;
    }

    /**
     * A lobby may start while its session waits in setup (GameSession.cancel starts only from
     * SETUP) and the game's clock has not started (its settings locked; Updater.startGame starts
     * only an unstarted clock).
     */
    public static class LobbyState {
        public final GameSession2 session;

        public LobbyState(GameSession2 session) {
            this.session = session;
        }

        public boolean canStart() {
            return this.session.getState() == GameSession2.GameState.SETUP && this.session.getSettings().isLocked();
        }
    }
}
