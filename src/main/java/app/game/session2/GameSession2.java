/*
 * Deprecated contract for a stepped game session. It has an event queue polled one event at a
 * time, a state taken from GameState, and a pending Failure that is handed out once.
 * BaseGameSession supplies the shared parts. Its state, pending failure and event list are read
 * and written only while holding one lock object, and its chat-event hooks forward to
 * ChatSession.ChatAnnouncer. Settings default to unlocked and not skippable; getSettings reports
 * them locked while the pending clock is in its init state.
 */
package app.game.session2;

import app.account.status.User;
import app.clock.timing.ClockState;
import app.clock.timing.GameTiming;
import app.game.session.WorldInfo;
import app.logging.Logs;
import app.transport.session.SessionConnection;
import app.transport.session.SessionInfo;
import game.world.load.alter.Alter;
import java.util.ArrayList;
import java.util.List;

@Deprecated
public interface GameSession2<W extends SessionConnection<A>, A extends SessionInfo, E> extends ChatSession<Object, W, A> {

    boolean isFinished();

    long getTimestamp();

    void finishStep();

    boolean hasEvents();

    void advance();

    void start();

    Alter pollEvent();

    void flush();

    String getTitle();

    E getPayload();

    void pause();

    int getRetryCount();

    void clearAttempts();

    Failure takeCallback();

    void resume();

    void onFail(A pcs, boolean critical, String phase);

    boolean isRunning();

    void abort();

    void cancel();

    GameTiming getOptions();

    ClockState getLoader();

    ClockState getPendingLoader();

    GameState getState();

    /**
     * The session's settings (ButtonStatePanel, GameSession.refreshState): locked until the pending
     * clock starts. A director answers with its world holder instead.
     */
    default Settings getSettings() {
        // Each call returns a new instance. isLocked reads the pending loader again on every call,
        // so it follows later clock changes.
        return new Settings() {
            @Override
            public boolean isLocked() {
                return getPendingLoader().isInit();
            }
        };
    }

    /** The game's page; its mode tells whether play runs automatically (ButtonStatePanel's redo). */
    default app.game.model.Page getPlayState() {
        return getChatState().getProvider().getPage();
    }

    /** Skippable is held nowhere (no clock, codec or server value names it), so it answers false. */
    public static interface Settings {
        default boolean isLocked() {
            return false;
        }

        default boolean isSkippable() {
            return false;
        }
    }

    /**
     * Each state carries a delayed flag. It is true for every DELAY_ state and false for the other
     * states.
     */
    public static enum GameState {
        SAVER(false),
        SETUP(false),
        ENTRY(false),
        DELAY_UNDO(true),
        DELAY_SKIP(true),
        DELAY_JOIN(true),
        DELAY_QUIT(true),
        DELAY_KICK(true),
        DELAY_SEND(true),
        DELAY_INIT(true),
        DELAY_EXEC(true),
        DELAY_SWAP(true),
        BREAK(false),
        ENDED(false),
        /** Replaying the queued events after a load; endCatchUp() returns to ENTRY. */
        CATCH_UP(false);

        /**
         * Cached once, so readers skip the copy that values() makes on each call. The array is
         * shared, so changing an entry affects every reader.
         */
        public static final GameState[] VALUES = values();
        public final boolean delayed;

        GameState(boolean delayed) {
            this.delayed = delayed;
        }

        public boolean getDelayed() {
            return this.delayed;
        }
    }

    /**
     * An error paired with whether it may be retried; SubmitTask stores one with retryable set to
     * false.
     */
    public static class Failure {

        public final Exception error;
        public final boolean retryable;

        public Failure(Exception error, boolean retryable) {
            this.error = error;
            this.retryable = retryable;
        }

        public Exception getError() {
            return this.error;
        }

        public boolean isRetryable() {
            return this.retryable;
        }
    }

    public static interface Provider<W extends SessionConnection<A>, A extends SessionInfo, E> {

        E getPayload();

        A getMember();

        W getHost();
    }

    @Deprecated
    public static abstract class BaseGameSession<W extends SessionConnection<A>, A extends SessionInfo, E> implements GameSession2<W, A, E> {

        public GameState state = null;
        public Failure callback = null;
        /**
         * Guards state, callback and events; every accessor below synchronizes on it.
         */
        public final Object lock = new Object();
        /**
         * Kept in FIFO order: addEvent appends at the end and pollEvent takes from the front. The
         * 16 only sizes the backing array.
         */
        public final List<Alter> events = new ArrayList<Alter>(16);

        @Override
        public final Alter pollEvent() {
            synchronized (this.lock) {
                // Throws IndexOutOfBoundsException when the list is empty. Check hasEvents first,
                // keeping in mind that another thread can drain the list between the two calls.
                return this.events.remove(0);
            }
        }

        @Override
        public final WorldInfo getChannel() {
            // Always null for these sessions.
            return null;
        }

        @Override
        public final void announceStatus() {
            ChatSession.ChatAnnouncer.broadcastState((ChatSession) this);
        }

        @Override
        public final void onPlayerKicked(User from, User to) {
            ChatSession.ChatAnnouncer.announceKick((ChatSession) this, from, to);
        }

        @Override
        public final void onPlayerLeave(User player) {
            ChatSession.ChatAnnouncer.announceLeave((ChatSession) this, player);
        }

        @Override
        public final void onPlayerJoin(User player) {
            ChatSession.ChatAnnouncer.announceJoin((ChatSession) this, player);
        }

        @Override
        public final GameState getState() {
            synchronized (this.lock) {
                return this.state;
            }
        }

        public final void setState(GameState state) {
            synchronized (this.lock) {
                this.state = state;
            }

            // getState() takes the lock again for the log line, so with concurrent setState calls
            // the logged value can be a later state than this one.
            Logs.debug("State changed to " + this.getState());
        }

        @Override
        public final boolean hasEvents() {
            synchronized (this.lock) {
                return this.events.size() > 0;
            }
        }

        @Override
        public final Failure takeCallback() {
            synchronized (this.lock) {
                // Reads and clears under one lock, so each stored failure goes to exactly one
                // caller. Later calls get null until setCallback stores another.
                Failure cb = this.callback;
                this.callback = null;
                return cb;
            }
        }

        public final void setCallback(Failure cb) {
            synchronized (this.lock) {
                // Overwrites any failure that has not yet been taken.
                this.callback = cb;
            }
        }

        public final void addEvent(Alter event) {
            synchronized (this.lock) {
                this.events.add(event);
            }
        }
    }
}
