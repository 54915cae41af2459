/*
 * Versioned binary format for RankingEntry. Writing always produces version 2, in this order: base
 * fields, action, flag, rank, score, nullable timestamp and count, then the since/until pair.
 * Reading follows the same order, and for data older than version 2 it skips the date pair and
 * leaves both null.
 */
package app.rank.ranking;

import app.loader2.AbstractSerializer;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.format.number.IntFixed;
import app.clock.sync.DateFormatter;
import app.rank.ranking.RankingEntry.Action;

public final class RankingSerializer extends AbstractSerializer<RankingEntry> {
    public int getVersion() {
        return 2;
    }

    @Override
    public void writeObject(TaggedDataWriter out, RankingEntry object) {
        RankingEntry.fieldsForWrite().writeField(out, object);
        // The field order must match readObject exactly, because a change on one side alone
        // misreads every later field.
        Action.serializer.writeValue(out, RankingEntry.getAction(object));
        out.writeBoolean(RankingEntry.isFlag(object));
        IntFixed.serializer.writeValue(out, RankingEntry.getRank(object));
        IntFixed.serializer.writeValue(out, RankingEntry.getScore(object));
        // The nullable encoding lets a missing timestamp or count round-trip as null instead of
        // zero.
        out.writeNullableLong(RankingEntry.getTimestamp(object));
        out.writeNullableLong(RankingEntry.getCount(object));
        out.writeAltCompactInt(2);
        DateFormatter.serializer.writeValue(out, RankingEntry.getSince(object));
        DateFormatter.serializer.writeValue(out, RankingEntry.getUntil(object));
        out.writeAltCompactInt(1);
    }

    @Override
    public RankingEntry readObject(ControlAwareReader in, int version) {
        RankingEntry object = new RankingEntry();
        RankingEntry.fieldsForRead().readField(in, object);
        RankingEntry.setAction(object, Action.serializer.readValue(in));
        RankingEntry.setFlag(object, in.readBoolean());
        RankingEntry.setRank(object, IntFixed.serializer.readValue(in));
        RankingEntry.setScore(object, IntFixed.serializer.readValue(in));
        RankingEntry.setTimestamp(object, in.readNullableLong());
        RankingEntry.setCount(object, in.readNullableLong());
        // The version passed in is the version of the stored data, so version 1 records still
        // decode.
        if (version >= 2) {
            RankingEntry.setSince(object, DateFormatter.serializer.readValue(in));
            RankingEntry.setUntil(object, DateFormatter.serializer.readValue(in));
        } else {
            RankingEntry.setSince(object, null);
            RankingEntry.setUntil(object, null);
        }
        return object;
    }
}
