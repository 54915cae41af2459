/*
 * Writes a ranking Action as one byte holding its ordinal and reads it back by indexing the cached
 * value array.
 */
package app.rank.ranking;

import app.loader2.AbstractSerializer;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.rank.ranking.RankingEntry.Action;

public final class ActionSerializer extends AbstractSerializer<Action> {
    public int getVersion() {
        return 1;
    }

    @Override
    public void writeObject(TaggedDataWriter out, Action enum1) {
        out.writeByte((byte) enum1.ordinal());
    }

    @Override
    public Action readObject(ControlAwareReader in, int version) {
        // A byte outside 0 to 1 throws, and reordering the constants changes what stored bytes
        // mean.
        return Action.all()[in.readByte()];
    }
}
