/*
 * Saves a DiplomacyState's per-peer stance, counter and flag maps, all keyed by Unit. It writes
 * one record for each world unit that has a stance and rebuilds all three maps on load.
 */
package app.diplomacy;

import app.game.save.World;
import app.id.Count;
import app.loader2.NullableCodec;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.cache.IndexedMap;

public final class RelationsCodec extends NullableCodec<DiplomacyState, World> {
    
    @Override
    public int getFieldNumber() {
        return 2;
    }
    
    @Override
    public void writeValue(TaggedDataWriter out, World context, DiplomacyState object) {
        // The first pass only counts the world's units that are present in stances, so the count
        // written before the records matches the second pass. Peers not found among the world's
        // units are not saved. With 5 units of which 2 have stances, written is 2.
        int written = 0;
        for (int i = 0; i < context.getUnitCount(); ++i) {
            if (object.stances.containsKey(context.getUnit(i))) {
                ++written;
            }
        }
        out.writeInt(written);
        for (int i = 0; i < context.getUnitCount(); ++i) {
            Unit peerUnit = context.getUnit(i);
            if (object.stances.containsKey(peerUnit)) {
                Count.serializer.write(out, peerUnit.getId());
                Stance.CODEC.write(out, object.stances.get(peerUnit));
                // Each peer with a stance needs a counter entry, because the value is unboxed
                // here.
                out.writeInt(object.counters.get(peerUnit));
                out.writeAltCompactInt(2);
                // A peer with no flag is saved as false.
                out.writeBoolean(object.flags.getOrDefault(peerUnit, Boolean.FALSE));
                out.writeAltCompactInt(1);
            }
        }
    }
    
    @Override
    public DiplomacyState readValue(ControlAwareReader in, World context, int version) {
        final DiplomacyState object = new DiplomacyState();
        final int stateCount = in.readInt();
        object.stances = new IndexedMap<>(stateCount);
        object.flags = new IndexedMap<>(stateCount);
        object.counters = new IndexedMap<>(stateCount);
        for (int i = 0; i < stateCount; ++i) {
            // Peers are looked up by id in the world, so the units must be loaded before this
            // state.
            Unit peerUnit = context.findUnit(Count.serializer.read(in));
            Stance comparisonState = Stance.CODEC.read(in);
            int peerProximity = in.readInt();
            object.stances.put(peerUnit, comparisonState);
            object.counters.put(peerUnit, peerProximity);
            if (version >= 2) {
                object.flags.put(peerUnit, in.readBoolean());
            } else {
                // Version 1 data has no flags, so every peer starts false.
                object.flags.put(peerUnit, Boolean.FALSE);
            }
        }
        
        return object;
    }
    
}
