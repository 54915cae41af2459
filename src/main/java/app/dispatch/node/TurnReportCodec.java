/*
 * Serializes a Negotiation as sixteen fields in a fixed order: four Count keys, an agreement
 * action type, each side's unit key followed by its strength, two army keys, the context and path
 * keys, and three int scores. readObject must mirror writeObject exactly, because fields are read
 * back by position and one reordered or skipped field would shift every value after it.
 */
package app.dispatch.node;

import app.diplomacy.DiplomacyEvents;
import app.loader2.AbstractSerializer;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.id.Count;

public final class TurnReportCodec extends AbstractSerializer<Negotiation> {
    @Override
    public void writeObject(TaggedDataWriter out, Negotiation value) {
        Count.CODEC.write(out, Negotiation.getFirstLocation(value));
        Count.CODEC.write(out, Negotiation.getSecondLocation(value));
        Count.CODEC.write(out, Negotiation.getFirstId(value));
        Count.CODEC.write(out, Negotiation.getSecondId(value));
        DiplomacyEvents.Agreement.ActionType.CODEC.write(out, Negotiation.getTopic(value));
        Count.CODEC.write(out, Negotiation.getFirstUnit(value));
        // Each strength follows its own unit key instead of being grouped with the other strength,
        // and the reader follows the same interleaving.
        out.writeInt(Negotiation.getFirstStrength(value));
        Count.CODEC.write(out, Negotiation.getSecondUnit(value));
        out.writeInt(Negotiation.getSecondStrength(value));
        Count.CODEC.write(out, Negotiation.getFirstArmyOf(value));
        Count.CODEC.write(out, Negotiation.getSecondArmy(value));
        Count.CODEC.write(out, Negotiation.getContext(value));
        Count.CODEC.write(out, Negotiation.getPath(value));
        // The three int scores end the record in this order: first, second, then topic.
        out.writeInt(Negotiation.getFirstScore(value));
        out.writeInt(Negotiation.getSecondScore(value));
        out.writeInt(Negotiation.getTopicScore(value));
    }

    @Override
    public Negotiation readObject(ControlAwareReader in, int version) {
        // The instance starts with id 0 because no id is written, so a Negotiation that is read
        // back does not carry the id of the one that was written.
        Negotiation value = new Negotiation(0L, null);
        Negotiation.setFirstLocation(value, Count.CODEC.read(in));
        Negotiation.setSecondLocation(value, Count.CODEC.read(in));
        Negotiation.setFirstId(value, Count.CODEC.read(in));
        Negotiation.setSecondId(value, Count.CODEC.read(in));
        Negotiation.setTopic(value, DiplomacyEvents.Agreement.ActionType.CODEC.read(in));
        Negotiation.setFirstUnit(value, Count.CODEC.read(in));
        Negotiation.setFirstStrength(value, in.readInt());
        Negotiation.setSecondUnit(value, Count.CODEC.read(in));
        Negotiation.setSecondStrength(value, in.readInt());
        Negotiation.setFirstArmy(value, Count.CODEC.read(in));
        Negotiation.setSecondArmy(value, Count.CODEC.read(in));
        Negotiation.setContext(value, Count.CODEC.read(in));
        Negotiation.setPath(value, Count.CODEC.read(in));
        Negotiation.setFirstScore(value, in.readInt());
        Negotiation.setSecondScore(value, in.readInt());
        Negotiation.setTopicScore(value, in.readInt());
        return value;
    }

    @Override
    public int getVersion() {
        return 1;
    }
}
