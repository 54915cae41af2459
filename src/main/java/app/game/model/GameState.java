/*
 * Records per-user flags for one game. The key pairs a GameAddress with a User, and the record
 * adds an optional hint plus ready and closed booleans. GameStateSerializer reads and fills the
 * fields through the static getter and setter pairs, while the instance getters expose the key
 * parts and the flags.
 */
package app.game.model;

import app.account.status.User;
import app.clock.sync.DateFormatter;
import app.crypto.identity.Role;
import app.id.Identifiable;
import app.id.Pair;
import app.loader2.AbstractSerializer;
import app.number.ref.PairHolder;

public final class GameState implements Identifiable<GameState.GameStateKey>, Role.Marker {

    public static final AbstractSerializer<GameState> serializer = new GameStateSerializer();

    /**
     * Final and returned by id(); getAddress and getMeta take its first and second parts.
     */
    public final GameStateKey key;
    public DateFormatter hint;
    public boolean ready;
    public boolean closed;

    public GameState(GameState.GameStateKey key) {
        this.key = key;
    }

    public static GameStateKey getKey(GameState state) {
        return state.key;
    }

    public static DateFormatter getHint(GameState state) {
        return state.hint;
    }

    public static boolean isReady(GameState state) {
        return state.ready;
    }

    public static boolean isClosed(GameState state) {
        return state.closed;
    }

    /**
     * Static setters return the value they store.
     */
    public static DateFormatter setHint(GameState state, DateFormatter hint) {
        state.hint = hint;
        return hint;
    }

    public static boolean setClosed(GameState state, boolean closed) {
        state.closed = closed;
        return closed;
    }

    public static boolean setReady(GameState state, boolean ready) {
        state.ready = ready;
        return ready;
    }

    @Override
    public GameStateKey id() {
        return key;
    }

    public GameAddress getAddress() {
        return key.getValue().getFirst();
    }

    public User getMeta() {
        return key.getValue().getSecond();
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isClosed() {
        return closed;
    }

    public static final class GameStateKey extends PairHolder<GameAddress, User> implements Role.Marker {

        public static final AbstractSerializer<GameState.GameStateKey> serializer = new GameStateKeySerializer();

        /**
         * The address goes first and the user second in the pair, the order GameStateKeySerializer
         * writes and reads them.
         */
        public GameStateKey(GameAddress address, User user) {
            super(new Pair.ComparablePair<GameAddress, User>(address, user));
        }
    }
}
