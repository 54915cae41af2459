/*
 * Saves a TurnQueue as its Luid, then all holders, then all entries, with each list preceded by
 * its count, and restores it in the same order. cachedCount is not saved; the field initializer
 * leaves it at -1, so the count is recomputed after loading.
 */
package app.diplomacy;

import app.game.save.World;
import app.id.Luid;
import app.loader2.NullableCodec;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.cache.IndexedMap;

import java.util.ArrayList;

public final class TurnQueueCodec extends NullableCodec<TurnQueue, World> {
    
    @Override
    public int getFieldNumber() {
        return 1;
    }
    
    @Override
    public void writeValue(TaggedDataWriter out, World context, TurnQueue object) {
        Luid.SERIALIZER.write(out, object.id);
        
        out.writeInt(object.slots.size());
        for (int i = 0; i < object.slots.size(); ++i) {
            SetupSource.Holder holder = object.slots.get(object.slots.keyAt(i));
            SetupSource.serializer.write(out, context, holder);
        }
        
        out.writeInt(object.items.size());
        for (int i = 0; i < object.items.size(); ++i) {
            SetupSource entry = object.items.get(i);
            SetupSource.serializer.write(out, context, entry);
        }
    }
    
    @Override
    public TurnQueue readValue(ControlAwareReader in, World context, int version) {
        final TurnQueue object = new TurnQueue();
        object.id = Luid.SERIALIZER.read(in);
        
        final int slotCount = in.readInt();
        // Capacity is the saved count plus 16, and the items list below is sized the same way.
        object.slots = new IndexedMap<>(slotCount + 16);
        for (int i = 0; i < slotCount; ++i) {
            // The first section is read as holders and cast, so the writer must keep holders
            // before entries. Holders without a ref are dropped, as in add. Loading reserves no
            // ids, because the Luid is restored from its own saved state.
            SetupSource.Holder holder = (SetupSource.Holder) SetupSource.serializer.read(in, context);
            if (holder.getRef() != null) {
                object.slots.put(holder.getRef(), holder);
            }
        }
        
        final int itemCount = in.readInt();
        object.items = new ArrayList<>(itemCount + 16);
        for (int i = 0; i < itemCount; ++i) {
            SetupSource.Entry entry = (SetupSource.Entry) SetupSource.serializer.read(in, context);
            // Entries without an action are dropped, matching add's filter.
            if (entry.getAction() != null) {
                object.items.add(entry);
            }
        }
        
        return object;
    }
    
}
