/*
 * Serializes a Unit2 as its key, then its name, category, label and level, then its weapons as a
 * count followed by ids, then its stats. readValue reads the same order into a new Unit2 and
 * resolves each weapon id through the ScenarioProvider's getInvention. Data older than version 2
 * has no weapons section and is given an empty weapon array.
 */
package app.diplomacy;

import app.brush.shape.ScenarioProvider;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.id.Count;
import app.loader2.NullableCodec;

/** Serializer class for {@link Unit2}. */
public final class TreatyCodec extends NullableCodec<Unit2, ScenarioProvider> {

    /** Codec version; the weapons are stored from this version on. */
    private static final int V1_CODEC_BODY_LESS_VERSION = 2;

    @Override
    public void writeValue(TaggedDataWriter dest, ScenarioProvider source, Unit2 object) {
        // The key from getValue is what readValue restores with setKeyOf.
        Count.codec.write(dest, object.getValue());
        dest.writeString(Unit2.getNameOf(object));
        dest.writeString(Unit2.getCategoryOf(object));
        dest.writeString(Unit2.getLabelOf(object));
        dest.writeInt(Unit2.getLevelOf(object));
        dest.writeAltCompactInt(2); // Version marker.
        // The weapon count is written before the ids, and the array and each of its elements are
        // used without null checks.
        dest.writeInt(Unit2.getWeaponsOf(object).length);

        for (int i = 0; i < Unit2.getWeaponsOf(object).length; i++) {
            Count.codec.write(dest, Unit2.getWeaponsOf(object)[i].getValue());
        }

        dest.writeAltCompactInt(1); // Version marker.
        Stats.serializer.write(dest, Unit2.getStatsOf(object));
    }

    @Override
    public Unit2 readValue(ControlAwareReader source, ScenarioProvider dest, int objectVersion) {
        int it;
        Unit2 object = new Unit2();
        Unit2.setKeyOf(object, Count.codec.read(source));
        Unit2.setNameOf(object, source.readString());
        Unit2.setCategoryOf(object, source.readString());
        Unit2.setLabelOf(object, source.readString());
        Unit2.setLevelOf(object, source.readInt());

        // Version 1 data skips straight from the level to the stats.
        if (objectVersion >= V1_CODEC_BODY_LESS_VERSION) {
            it = source.readInt();
            // The array is sized from the stored count and filled in write order; a count of 3,
            // for example, means three id reads and three lookups.
            Unit2.setWeaponsOf(object, new Invention[it]);

            for (int i1 = 0; i1 < it; i1++) {
                Unit2.getWeaponsOf(object)[i1] = dest.getInvention(Count.codec.read(source));
            }
        } else {
            // Older data gets an empty array rather than null, so callers can always read the
            // array's length.
            Unit2.setWeaponsOf(object, new Invention[0]);
        }

        // The stats are read whatever the version, because every version stores them last.
        Unit2.setStatsOf(object, Stats.serializer.read(source));
        return object;
    }

    @Override
    public int getFieldNumber() {
        return V1_CODEC_BODY_LESS_VERSION;
    }
}
