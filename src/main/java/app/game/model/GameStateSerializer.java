/*
 * Serializes a GameState as its key, hint, ready flag and closed flag, in that order. It rebuilds
 * the state by constructing it from the decoded key and setting the rest through the static
 * setters.
 */
package app.game.model;

import app.clock.sync.DateFormatter;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class GameStateSerializer extends AbstractSerializer<GameState> {

    public GameStateSerializer() {
    }

    @Override
    public void writeObject(TaggedDataWriter target, GameState source) {

        GameState.GameStateKey.serializer.writeValue(target, GameState.getKey(source));

        DateFormatter.SERIALIZER.writeValue(target, GameState.getHint(source));

        // The two booleans share a type, so swapping their order on only one side would silently
        // exchange ready and closed rather than fail.
        target.writeBoolean(GameState.isReady(source));

        target.writeBoolean(GameState.isClosed(source));
    }

    @Override
    public GameState readObject(ControlAwareReader source, int revision) {

        GameState.GameStateKey key = GameState.GameStateKey.serializer.readValue(source);

        GameState value = new GameState(key);

        DateFormatter hint = DateFormatter.SERIALIZER.readValue(source);

        GameState.setHint(value, hint);

        boolean ready = source.readBoolean();

        GameState.setReady(value, ready);

        boolean closed = source.readBoolean();

        GameState.setClosed(value, closed);

        return value;
    }

    /**
     * Revision 1.
     */
    public int getVersion() {
        return 1;
    }
}
