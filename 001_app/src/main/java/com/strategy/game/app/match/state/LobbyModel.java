package com.strategy.game.app.match.state;

import app.game.session2.GameSession2;
import com.strategy.game.app.match.state.setup.Marker;

/**
 * The lobby model behind PagedListPanel: the local player's setup marker, present only while the
 * session has a chat state (a room), and the lobby state.
 */
public class LobbyModel {
    public final Marker setup;
    public final LobbyState lobbyState = new LobbyState();

    public LobbyModel(GameSession2 session) {
        this.setup = session.getChatState() != null ? new Marker(session) : null;
    }

    public Marker getSetup() {
        return this.setup;
    }

    public LobbyState getLobbyState() {
        return this.lobbyState;
    }

    /** Nothing in the tree says when a lobby may start yet, so it starts as not startable. */
    public static class LobbyState {
        public boolean startable;

        public boolean canStart() {
            return this.startable;
        }
    }
}
