package app.model.codec;

import app.diplomacy.Envelope;
import app.estate.codec.Estate;
import app.game.save.World;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.NullableCodec;
import app.id.Count;
import app.loader2.collection.ArrayMap;
import app.loader2.collection.BoundedList;
import app.diplomacy.Stats;
import game.map.hex.Size;

public final class UnitCodec extends NullableCodec<ResidentFormatter, World> {

    @Override
    public int getFieldNumber() {
        return 2;
    }

    public UnitCodec() {
    }

    public void writeValue(final TaggedDataWriter buffer, final World context, final ResidentFormatter obj) {
        buffer.writeString(obj.label);
        Size.SERIALIZER.writeValue(buffer, obj.largeness);
        buffer.writeInt(obj.unrest);
        buffer.writeByte(obj.happiness);
        buffer.writeInt(obj.envelopeBytes.size());
        for (int i = 0; i < context.getNoticeCount(); ++i) {
            final Envelope notice = context.getNoticeAt(i);
            if (obj.envelopeBytes.containsKey(notice)) {
                Count.SERIALIZER.writeValue(buffer, notice.getKey());
                buffer.writeByte((byte) obj.envelopeBytes.get(notice));
            }
        }
        buffer.writeInt(obj.loyalty);
        buffer.writeByte(obj.wallLevel);
        buffer.writeByte(obj.garrisonLevel);
        buffer.writeInt(obj.garrison.size());
        for (int i = 0; i < context.getUnitCount(); ++i) {
            final Estate unit = context.getUnitAt(i);
            if (obj.garrison.contains(unit)) {
                Count.SERIALIZER.writeValue(buffer, unit.getKey());
            }
        }
        buffer.writeInt(obj.timestamps.length);
        for (int i = 0; i < obj.timestamps.length; ++i) {
            buffer.writeLong(obj.timestamps[i]);
        }
        Stats.serializer.writeValue(buffer, obj.stats);
        buffer.writeInt(obj.siegeTurns);
        buffer.writeInt(obj.defense);
        buffer.writeInt(obj.morale);
        buffer.writeAltCompactInt(2);
        buffer.writeInt(obj.garrisonSize);
        buffer.writeAltCompactInt(1);
    }

    public ResidentFormatter readValue(final ControlAwareReader buffer, final World context, final int fieldVersion) {
        final ResidentFormatter obj = new ResidentFormatter();
        obj.label = buffer.readString();
        obj.largeness = Size.SERIALIZER.readValue(buffer);
        obj.unrest = buffer.readInt();
        obj.happiness = buffer.readByte();
        final int noticesCount = buffer.readInt();
        obj.envelopeBytes = new ArrayMap<Envelope, Byte>(noticesCount + 1);
        for (int i = 0; i < noticesCount; ++i) {
            final Count id = Count.SERIALIZER.readValue(buffer);
            final Envelope notice = context.getNoticeFor(id);
            obj.envelopeBytes.put(notice, buffer.readByte());
        }
        obj.loyalty = buffer.readInt();
        obj.wallLevel = buffer.readByte();
        obj.garrisonLevel = buffer.readByte();
        final int garrisonCount = buffer.readInt();
        obj.garrison = new BoundedList<Estate>(garrisonCount);
        for (int j = 0; j < garrisonCount; ++j) {
            final Estate unit = context.getEstateFor(Count.SERIALIZER.readValue(buffer));
            obj.garrison.add(unit);
        }
        obj.timestamps = new long[buffer.readInt()];
        for (int k = 0; k < obj.timestamps.length; ++k) {
            obj.timestamps[k] = buffer.readLong();
        }
        obj.stats = Stats.serializer.readValue(buffer);
        obj.siegeTurns = buffer.readInt();
        obj.defense = buffer.readInt();
        obj.morale = buffer.readInt();
        if (fieldVersion >= 2) {
            obj.garrisonSize = buffer.readInt();
        }
        else {
            obj.garrisonSize = 0;
        }
        return obj;
    }
}
