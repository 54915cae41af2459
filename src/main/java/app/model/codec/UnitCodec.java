/*
 * Writes a ResidentFormatter and reads it back: label, size, population, loyalty, resources keyed
 * by notices, unrest, happiness, mood, the decrees as estate keys, the decree turn array, the
 * owner's stats and three more counters; then marker 2 and gold, marker 3 and a block of counters
 * and values, and a closing marker 1. readValue resolves notice and estate keys through the World
 * and reads the gold and the later block only when fieldVersion allows, leaving them at 0 for
 * older data.
 */
package app.model.codec;

import app.diplomacy.Envelope;
import app.estate.codec.Estate;
import app.game.save.World;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.NullableCodec;
import app.id.Count;
import app.cache.StringMap;
import app.cache.TileSet;
import app.diplomacy.Stats;
import game.map.hex.Size;

public final class UnitCodec extends NullableCodec<ResidentFormatter, World> {

    @Override
    public int getFieldNumber() {
        return 3;
    }

    public UnitCodec() {
    }

    public void writeValue(final TaggedDataWriter buffer, final World context, final ResidentFormatter obj) {
        buffer.writeString(obj.label);
        Size.SERIALIZER.writeValue(buffer, obj.largeness);
        buffer.writeInt(obj.population);
        buffer.writeByte(obj.loyalty);
        // The count is the map's size, but entries go out in the World's notice order and only for
        // notices found in the map, so every key must be one of the world's notices for the
        // entries to match the count.
        buffer.writeInt(obj.resources.size());
        for (int i = 0; i < context.getNoticeCount(); ++i) {
            final Envelope notice = context.getNoticeAt(i);
            if (obj.resources.containsKey(notice)) {
                Count.SERIALIZER.writeValue(buffer, notice.getValue());
                // Each amount is written as one byte, matching readByte on the way back.
                buffer.writeByte((byte) obj.resources.get(notice));
            }
        }
        buffer.writeInt(obj.unrest);
        buffer.writeByte(obj.happiness);
        buffer.writeByte(obj.mood);
        // Same scheme as the resources: the set's size, then the keys of the world's estates that
        // are in the set, in world order.
        buffer.writeInt(obj.decrees.size());
        for (int i = 0; i < context.getEstateCount(); ++i) {
            final Estate unit = context.getEstate(i);
            if (obj.decrees.contains(unit)) {
                Count.SERIALIZER.writeValue(buffer, unit.getKey());
            }
        }
        buffer.writeInt(obj.decreeTurns.length);
        for (int i = 0; i < obj.decreeTurns.length; ++i) {
            buffer.writeLong(obj.decreeTurns[i]);
        }
        Stats.serializer.writeValue(buffer, obj.owner);
        buffer.writeInt(obj.garrisonCount);
        buffer.writeInt(obj.siegeTurns);
        buffer.writeInt(obj.wallLevel);
        // Marker 2 comes before gold, which readValue reads only at fieldVersion 2 or later.
        buffer.writeAltCompactInt(2);
        buffer.writeInt(obj.gold);
        // Marker 3 comes before the block that readValue reads only at fieldVersion 3 or later.
        buffer.writeAltCompactInt(3);
        buffer.writeInt(obj.combatPercent);
        buffer.writeInt(obj.techLevel);
        buffer.writeInt(obj.count);
        buffer.writeInt(obj.step);
        buffer.writeInt(obj.amount);
        buffer.writeInt(obj.value);
        buffer.writeInt(obj.positionValue);
        buffer.writeInt(obj.baseValue);
        buffer.writeInt(obj.extraValue);
        buffer.writeInt(obj.total);
        buffer.writeInt(0); // the happiness regen's slot; it is computed now (getRegen)
        buffer.writeInt(obj.turns);
        buffer.writeInt(obj.happinessEffect);
        buffer.writeInt(obj.age);
        buffer.writeInt(obj.priority);
        buffer.writeBoolean(obj.sized);
        // Writes the defaultValue of the config, not a field of obj itself.
        buffer.writeInt(obj.getConfig().defaultValue);
        // A closing marker 1 with no fields after it; readValue reads nothing for it.
        buffer.writeAltCompactInt(1);
    }

    public ResidentFormatter readValue(final ControlAwareReader buffer, final World context, final int fieldVersion) {
        final ResidentFormatter obj = new ResidentFormatter();
        obj.label = buffer.readString();
        obj.largeness = Size.SERIALIZER.readValue(buffer);
        obj.population = buffer.readInt();
        obj.loyalty = buffer.readByte();
        final int noticesCount = buffer.readInt();
        // Presized one above the entry count.
        obj.resources = new StringMap<Envelope, Byte>(noticesCount + 1);
        for (int i = 0; i < noticesCount; ++i) {
            final Count id = Count.SERIALIZER.readValue(buffer);
            final Envelope notice = context.getNoticeFor(id);
            obj.resources.put(notice, buffer.readByte());
        }
        obj.unrest = buffer.readInt();
        obj.happiness = buffer.readByte();
        obj.mood = buffer.readByte();
        // Despite its name, this is the decree count written after mood.
        final int garrisonCount = buffer.readInt();
        obj.decrees = new TileSet<Estate>(garrisonCount);
        for (int j = 0; j < garrisonCount; ++j) {
            final Estate unit = context.getEstateFor(Count.SERIALIZER.readValue(buffer));
            obj.decrees.add(unit);
        }
        obj.decreeTurns = new long[buffer.readInt()];
        for (int k = 0; k < obj.decreeTurns.length; ++k) {
            obj.decreeTurns[k] = buffer.readLong();
        }
        obj.owner = Stats.serializer.readValue(buffer);
        obj.garrisonCount = buffer.readInt();
        obj.siegeTurns = buffer.readInt();
        obj.wallLevel = buffer.readInt();
        if (fieldVersion >= 2) {
            obj.gold = buffer.readInt();
        }
        else {
            // Data from before version 2 carries no gold.
            obj.gold = 0;
        }
        // Version 3 added the city's counters, values and priority; older cities keep them at 0
        // (the combat percent at 100).
        if (fieldVersion >= 3) {
            obj.combatPercent = buffer.readInt();
            obj.techLevel = buffer.readInt();
            obj.count = buffer.readInt();
            obj.step = buffer.readInt();
            obj.amount = buffer.readInt();
            obj.value = buffer.readInt();
            obj.positionValue = buffer.readInt();
            obj.baseValue = buffer.readInt();
            obj.extraValue = buffer.readInt();
            obj.total = buffer.readInt();
            // Reads and discards the slot that writeValue fills with 0.
            buffer.readInt();
            obj.turns = buffer.readInt();
            obj.happinessEffect = buffer.readInt();
            obj.age = buffer.readInt();
            obj.priority = buffer.readInt();
            obj.sized = buffer.readBoolean();
            // Puts the value back into the config returned by getConfig, not into obj's own
            // fields.
            obj.getConfig().defaultValue = buffer.readInt();
        }
        return obj;
    }
}
