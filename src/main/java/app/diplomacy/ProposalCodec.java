/*
 * Stores a Proposal as its text string alone; readValue builds a new Proposal and sets that text
 * on it.
 */
package app.diplomacy;

import app.game.save.World;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.NullableCodec;

/** Serializer class for {@link app.diplomacy.DiplomacyEvents.Proposal}. */
public final class ProposalCodec extends NullableCodec<DiplomacyEvents.Proposal, World> {
    /**
     * Reported by getFieldNumber; readValue ignores objectVersion.
     */
    private static final int NUMBER_OF_FIELDS = 1;

    @Override
    public void writeValue(TaggedDataWriter dest, World sett, DiplomacyEvents.Proposal post) {
        dest.writeString(DiplomacyEvents.Proposal.getText(post));
    }

    @Override
    public DiplomacyEvents.Proposal readValue(ControlAwareReader source, World dest, int objectVersion) {
        // The Proposal is constructed with null, and its text is set from the stream just after.
        DiplomacyEvents.Proposal post = new DiplomacyEvents.Proposal(null);
        DiplomacyEvents.Proposal.setText(post, source.readString());
        return post;
    }

    @Override
    public int getFieldNumber() {
        return NUMBER_OF_FIELDS;
    }
}
