/*
 * Writes an agreement as three parts in a fixed order: action type, kind and effect. readValue
 * builds a new Agreement by reading them back in that same order. The World is passed only to the
 * effect codec.
 */
package app.diplomacy;

import app.game.save.World;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.NullableCodec;

/**
 * Serializer for {@link DiplomacyEvents.Agreement}.
 *
 * @see EffectRecord
 */
public final class UnitSerializer extends NullableCodec<DiplomacyEvents.Agreement, World> {
    @Override
    public void writeValue(TaggedDataWriter buf, final World value, DiplomacyEvents.Agreement object) {
        DiplomacyEvents.Agreement.ActionType.serializer.writeValue(buf, object.getActionType());
        // The kind is stored as its enum ordinal in one byte. Reading uses Kind.values() at that
        // index, so it depends on the Kind constants keeping their order.
        buf.writeByte((byte)object.getKind().ordinal());
        EffectRecord.SERIALIZER.writeValue(buf, value, object.getEffect());
    }

    @Override
    public DiplomacyEvents.Agreement readValue(ControlAwareReader reader, final World value, int version) {
        DiplomacyEvents.Agreement interaction = new DiplomacyEvents.Agreement();
        interaction.setActionType(DiplomacyEvents.Agreement.ActionType.serializer.readValue(reader));
        interaction.setKind(DiplomacyEvents.Agreement.Kind.values()[reader.readByte()]);
        // The effect codec's own field number is passed as the version argument.
        interaction.setEffect(EffectRecord.SERIALIZER.readValue(reader, value, EffectRecord.SERIALIZER.getFieldNumber()));
        return interaction;
    }

    @Override
    public int getFieldNumber() {
        return 1;
    }
}
