/*
 * Encodes a GameStateKey as its GameAddress followed by its User, each through its own serializer,
 * and reads them back in that order to rebuild the key through the public constructor.
 */
package app.game.model;

import app.account.status.User;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class GameStateKeySerializer extends AbstractSerializer<GameState.GameStateKey> {

    public GameStateKeySerializer() {
    }

    @Override
    public void writeObject(TaggedDataWriter target, GameState.GameStateKey source) {

        GameAddress.serializer.writeValue(target, source.getValue().getFirst());

        User.serializer.writeValue(target, source.getValue().getSecond());
    }

    @Override
    public GameState.GameStateKey readObject(ControlAwareReader source, int revision) {

        GameAddress keyFirst = GameAddress.serializer.readValue(source);

        User keySecond = User.serializer.readValue(source);

        return new GameState.GameStateKey(keyFirst, keySecond);
    }

    /**
     * Revision 1; the single layout lets readObject ignore the revision.
     */
    public int getVersion() {
        return 1;
    }
}
