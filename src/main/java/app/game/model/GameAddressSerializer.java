/*
 * Stores a GameAddress as its Uid alone, written and read through Uid.codec, and rebuilds it with
 * the Uid constructor.
 */
package app.game.model;

import app.id.Uid;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class GameAddressSerializer extends AbstractSerializer<GameAddress> {

    public GameAddressSerializer() {
    }

    @Override
    public void writeObject(TaggedDataWriter target, GameAddress source) {

        Uid.codec.writeValue(target, source.getValue());
    }

    @Override
    public GameAddress readObject(ControlAwareReader source, int revision) {

        Uid value = Uid.codec.readValue(source);

        return new GameAddress(value);
    }

    /**
     * Revision 1; readObject does not consult the revision.
     */
    public int getVersion() {
        return 1;
    }
}
