/*
 * Holds a queue of setup sources: holders keyed by their HolderRef in slots, and entries in
 * insertion order in items, with a Luid that issues and tracks ids. add routes a source to the
 * right collection and reserves its id; find, getHolder and getItem look sources up. cachedCount
 * caches the number of non-repeating entries and is reset to -1 whenever items or a repeating flag
 * change, so getNonRepeatingCount recounts lazily.
 */
package app.diplomacy;

import app.game.save.World;
import app.id.Count;
import app.id.Luid;
import app.loader2.NullableCodec;
import app.cache.IndexedMap;

import java.util.ArrayList;
import java.util.List;

public final class TurnQueue {
    public static final NullableCodec<TurnQueue, World> serializer = new TurnQueueCodec();
    public Luid id;
    public IndexedMap<SetupSource.Holder.HolderRef, SetupSource.Holder> slots;
    public List<SetupSource.Entry> items;
    /**
     * -1 means stale. Any change to items, or to an entry's repeating flag, must reset it.
     */
    public int cachedCount = -1;

    /**
     * Leaves id, slots and items null for TurnQueueCodec to fill; use create for a new empty
     * queue.
     */
    public TurnQueue() {
    }

    public static TurnQueue create() {
        final TurnQueue queue = new TurnQueue();
        queue.id = Luid.create();
        queue.slots = new IndexedMap<>(32);
        queue.items = new ArrayList<>(32);
        return queue;
    }

    public Count getCurrentId() {
        return id.current();
    }
    
    public void setCurrentId(Count turnQueueId) {
        this.id.observe(turnQueueId);
    }
    
    /**
     * Passes the number of players, the last index plus one, to the Luid allocator. A last index
     * of 3 gives 4.
     */
    public Count nextId(World world) {
        int playersCount = world.getLastPlayerIndex()+1;
        return id.allocate(playersCount, 0);
    }
    
    public boolean hasHolder(SetupSource.Holder.HolderRef slotReference) {
        return getHolder(slotReference) != null;
    }

    /**
     * True when no holder has this ref or when that holder repeats.
     */
    public boolean isHolderMissingOrRepeating(SetupSource.Holder.HolderRef slotReference) {
        SetupSource source = getHolder(slotReference);
        return source == null || source.isRepeating();
    }

    /**
     * Entries without an action and holders without a ref are not stored, yet their id is still
     * reserved in the Luid. A holder whose ref is already present replaces the old one.
     */
    public final void add(SetupSource source) {
        boolean fastScan = (source instanceof SetupSource.Entry);
        if (fastScan) {
            SetupSource.Entry entry = (SetupSource.Entry)source;
            if (entry.getAction() != null) {
                items.add(entry);
            }
        } else if (source instanceof SetupSource.Holder) {
            SetupSource.Holder holder = (SetupSource.Holder)source;
            if (holder.getRef() != null) {
                slots.put(holder.getRef(), holder);
            }
        }
        
        id.reserve(source.getId());
        cachedCount = -1;
    }
    
    /**
     * Scans holders first, then entries, and returns the first source whose id equals remoteRef.
     * remoteRef must not be null, because equals is called on it.
     */
    public SetupSource find(Count remoteRef) {
        for (int i = 0; i < slots.size(); ++i) {
            SetupSource.Holder holder = slots.get(slots.keyAt(i));
            if (remoteRef.equals(holder.getId())) {
                return holder;
            }
        }
        for (int i = 0; i < items.size(); ++i) {
            if (remoteRef.equals(items.get(i).getId())) {
                return items.get(i);
            }
        }
        return null;
    }
    
    public SetupSource.Holder getHolder(SetupSource.Holder.HolderRef slotReference) {
        return slots.get(slotReference);
    }

    public SetupSource getItem(int queueIndex) {
        return items.get(queueIndex);
    }
    
    public static void answer(long time, SetupSource.Entry entry, boolean wantToDoNow) {
        entry.setAnswer(wantToDoNow ? SetupSource.Entry.Timing.ANSWER_ACCEPTED : SetupSource.Entry.Timing.ANSWER_REJECTED);
    }
    
    /**
     * JaMessage's name for answering a queued item; only entries carry an answer, a holder keeps
     * none.
     */
    public static void enqueue(long time, SetupSource source, boolean wantToDoNow) {
        if (source instanceof SetupSource.Entry) {
            answer(time, (SetupSource.Entry) source, wantToDoNow);
        }
    }

    /**
     * Only the items list is searched, so a holder stays in slots.
     */
    public void remove(SetupSource source) {
        items.remove(source);
        cachedCount = -1;
    }
    
    /**
     * Changing the flag alters the non-repeating count, so the cached count on the unit's
     * abilities is reset to -1.
     */
    public static void setRepeating(Unit unit, SetupSource source, boolean repeating) {
        source.setRepeating(repeating);
        unit.getAbilities().cachedCount = -1;
    }
    
    public int getItemCount() {
        return items.size();
    }
    
    /**
     * Counts on first use after a reset. With three items of which one repeats, it stores and
     * returns 2 until the next change.
     */
    public int getNonRepeatingCount() {
        if (cachedCount == -1) {
            cachedCount = 0;
            for (int i = 0; i < items.size(); ++i) {
                if (!items.get(i).isRepeating()) {
                    cachedCount += 1;
                }
            }
        }
        return cachedCount;
    }
    
    /**
     * Wraps the order in a new entry built from the id, access time and action type, then adds it
     * to the unit's abilities.
     */
    public static void addEntry(Count queueItem, long accessTime, Unit unit, SetupSource.Entry.ActionType actionType,
            Order order) {
        unit.getAbilities().add(SetupSource.Entry.create(queueItem, accessTime, actionType, order));
    }

    public static void addHolder(Count queueSlot, long accessTime, Unit unit, SetupSource.Holder.HolderRef slotReference, Order order) {
        unit.getAbilities().add(SetupSource.Holder.create(queueSlot, accessTime, slotReference, order));
    }
}
