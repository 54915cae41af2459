/*
 * Writes a MatchId as just its Uid through Uid.codec, and reads one back by wrapping the decoded
 * Uid in a new MatchId; the version argument is not consulted.
 */
package app.event.plan;

import app.id.Box;
import app.id.Uid;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class MatchIdSerializer extends AbstractSerializer<Match.MatchId> {

    @Override
    public void writeObject(TaggedDataWriter output, Match.MatchId value) {

        Uid.codec.writeValue(output, ((Box.ComparableBox<Uid>)value).getValue());
    }

    @Override
    public Match.MatchId readObject(ControlAwareReader reader, int version) {
        return new Match.MatchId(Uid.codec.readValue(reader));
    }

    public int getVersion() {
        return 1;
    }
}
