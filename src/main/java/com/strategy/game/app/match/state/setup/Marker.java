package com.strategy.game.app.match.state.setup;

import app.account.status.User;
import app.game.model.Page;
import app.game.session2.GameSession2;

/**
 * The local player's place in a room's setup, read by the lobby panel (PagedListPanel): hosting,
 * referee role, watching, and the room page.
 */
public class Marker {
    public final GameSession2 session;
    public final Role role = new Role();

    public Marker(GameSession2 session) {
        this.session = session;
    }

    public Role getRole() {
        return this.role;
    }

    public Client getClient() {
        return new Client(this.session);
    }

    public Session getSession() {
        return new Session(this.session);
    }

    /** Hosting: a local player is signed in to the session (whose id the owner check reads). */
    public boolean isHosting() {
        return this.session.getLocalPlayer() != null;
    }

    /** The local player's id, compared with the room owner as ChatSession.ChatAnnouncer does. */
    public User getHostId() {
        return this.session.getLocalPlayer() != null ? this.session.getLocalPlayer().id() : null;
    }

    /** Nothing in the tree assigns a referee yet, so the role starts as not a referee. */
    public static class Role {
        public boolean referee;

        public boolean isReferee() {
            return this.referee;
        }
    }

    public static class Client {
        public final GameSession2 session;

        public Client(GameSession2 session) {
            this.session = session;
        }

        public State getState() {
            return new State(this.session);
        }
    }

    /** Watching is the session's spectator mode (GameSession.isFinished). */
    public static class State {
        public final GameSession2 session;

        public State(GameSession2 session) {
            this.session = session;
        }

        public boolean isWatching() {
            return this.session.isFinished();
        }
    }

    /** The room is the chat state's page. */
    public static class Session {
        public final GameSession2 session;

        public Session(GameSession2 session) {
            this.session = session;
        }

        public Page getRoom() {
            return this.session.getChatState().getProvider().getPage();
        }
    }
}
