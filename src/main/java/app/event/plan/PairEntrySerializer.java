/*
 * Writes the first part with EntryWrapper.CODEC and then the second with Location.serializer, and
 * reads them back in that order into a new PairEntry. It adds no id byte; PoolEntrySerializer
 * supplies that.
 */
package app.event.plan;

import app.cache.entry.EntryWrapper;
import app.game.model.Location;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class PairEntrySerializer extends AbstractSerializer<PairEntry>{

    @Override
    public void writeObject(TaggedDataWriter out, PairEntry data){
        EntryWrapper.CODEC.writeValue(out, data.getFirst());
        Location.serializer.writeValue(out, data.getSecond());
    }

    @Override
    public PairEntry readObject(ControlAwareReader in, int version){
        // Filled through the package-private setters, since PairEntry has no public constructor.
        PairEntry data = new PairEntry();
        data.setFirst(EntryWrapper.CODEC.readValue(in));
        data.setSecond(Location.serializer.readValue(in));
        return data;
    }

    @Override
    public int getVersion(){
        return 1;
    }
}
