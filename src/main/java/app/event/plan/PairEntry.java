/*
 * Pool entry holding an EntryWrapper and a Location, tagged PAIR_ENTRY_ID. Its package-private
 * setters are used by PairEntrySerializer to fill a new entry while reading.
 */
package app.event.plan;

import app.cache.entry.EntryWrapper;
import app.game.model.Location;
import app.loader2.AbstractSerializer;

public final class PairEntry extends PoolEntry{

    public static final AbstractSerializer<PairEntry> pairSerializer =
            new PairEntrySerializer();

    /**
     * Both parts stay null until set, and the getters return them as they are.
     */
    private EntryWrapper first;
    private Location second;

    PairEntry(){
    }

    public EntryWrapper getFirst(){
        return this.first;
    }

    public Location getSecond(){
        return this.second;
    }

    void setFirst(EntryWrapper first){
        this.first = first;
    }

    void setSecond(Location second){
        this.second = second;
    }

    @Override
    public byte getId(){
        return PAIR_ENTRY_ID;
    }
}
