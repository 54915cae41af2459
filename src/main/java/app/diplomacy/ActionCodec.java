/*
 * Serializes a DiplomacyEvents value as an int class tag, 1 for Proposal or 2 for Agreement, then
 * that subtype's own fields through its codec, then the fields every event shares: source, target,
 * timestamp, the actor and subject position ids, and the resolved flag. readValue reads the same
 * sequence, using the tag to choose which subtype codec builds the object before the shared
 * setters fill it. Actor and subject go out as ids and are looked up in the World on read. An
 * unknown subtype on write, or an unknown tag on read, throws RuntimeWrapperException.
 */
package app.diplomacy;

import app.game.save.World;
import app.id.Count;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.glyph.error.RuntimeWrapperException;
import app.loader2.NullableCodec;

/** Serializer class for {@link DiplomacyEvents}. */
public final class ActionCodec extends NullableCodec<DiplomacyEvents, World> {
    /**
     * Reported by getFieldNumber; readValue ignores objectVersion, so there is one layout.
     */
    private static final int ERROR_FIELD_THRESHOLD   = 1;
    /** Static initialised class-identifier for object 'Proposal'. */
    private static final int POST                    = 1;
    /** Static initialised class-identifier for object 'Agreement'. */
    private static final int RESPONSE                = 2;

    @Override
    public void writeValue(TaggedDataWriter dest, World source, DiplomacyEvents object) {
        // A null object fails both instanceof checks and reaches the throw, whose message then
        // reads "Write not implemented for: null".
        if (object instanceof DiplomacyEvents.Proposal) {
            dest.writeInt(POST);
            DiplomacyEvents.Proposal.codec.writeOptionalField(dest, source, (DiplomacyEvents.Proposal) object);
        } else if (object instanceof DiplomacyEvents.Agreement) {
            dest.writeInt(RESPONSE);
            DiplomacyEvents.Agreement.codec.writeOptionalField(dest, source, (DiplomacyEvents.Agreement) object);
        } else {
            throw new RuntimeWrapperException("Write not implemented for: " + object);
        }

        // The shared fields come after the subtype body, so readValue must read the tag and body
        // first and these fields second, in exactly this order.
        Count.codec.write(dest, DiplomacyEvents.getSource(object));
        Count.codec.write(dest, DiplomacyEvents.getTarget(object));
        dest.writeLong(DiplomacyEvents.getTimestamp(object));
        // A missing actor is written as a null id, which readValue turns back into a null actor
        // instead of looking it up.
        Count.codec.write(dest, DiplomacyEvents.getActor(object) != null ? (DiplomacyEvents.getActor(object).getPositionValue()) : null);
        Count.codec.write(dest, DiplomacyEvents.getSubject(object) != null ? (DiplomacyEvents.getSubject(object).getPositionValue()) : null);
        dest.writeBoolean(DiplomacyEvents.isResolved(object));
    }

    @Override
    public DiplomacyEvents readValue(ControlAwareReader source, World dest, int objectVersion) {
        DiplomacyEvents object;
        int classId = source.readInt();

        // Tag 1 builds a Proposal and tag 2 an Agreement; any other value, such as 3 or 0, throws
        // before any shared field is read.
        switch (classId) {
            case POST:
                object = DiplomacyEvents.Proposal.codec.readOptionalField(source, dest);
                break;

            case RESPONSE:
                object = DiplomacyEvents.Agreement.codec.readOptionalField(source, dest);
                break;

            default:
                throw new RuntimeWrapperException("Class not implemented: " + classId);
        }

        // The subtype codec has already created the object, so these setters fill in the shared
        // fields on that instance.
        DiplomacyEvents.setSource(object, Count.codec.read(source));
        DiplomacyEvents.setTarget(object, Count.codec.read(source));
        DiplomacyEvents.setTimestamp(object, source.readLong());
        Count actorId = Count.codec.read(source);

        // A non-null id is resolved to a live actor through the World passed in as dest.
        DiplomacyEvents.setActor(object,
                (actorId != null) ? dest.getActorFor(actorId) : null);

        Count subjectId = Count.codec.read(source);
        DiplomacyEvents.setSubject(object,
                (subjectId != null) ? dest.getActorFor(subjectId) : null);
        DiplomacyEvents.setResolved(object, source.readBoolean());
        return object;
    }

    @Override
    public int getFieldNumber() {
        return ERROR_FIELD_THRESHOLD;
    }
}
