/*
 * Holds a connection owner and player handles keyed by user id, kept in insertion order. create
 * builds a table with no handles, one default handle, or count indexed handles. createWithSlots
 * keys the given handles by id. The static accessors give FACTORY's serializer direct access to
 * the fields.
 */
package app.game.session2;

import app.account.status.User;
import app.cache.StringMap;
import app.game.players.PlayerHandle;
import app.game.players.PlayerInfo;
import app.loader2.NullableCodec;
import app.loader2.Serializer;
import app.transport.session.SessionConnection;

public final class SlotTable<W extends SessionConnection> {

    public W owner;
    public StringMap<User, PlayerHandle> slots;

    /**
     * Shared codec instance that reads and writes tables of any connection type.
     */
    public static final NullableCodec<SlotTable<? extends SessionConnection>, Serializer<? extends SessionConnection>> FACTORY = new DirectorSerializer();

    /**
     * Leaves owner and slots null; slots must be set before getSlot is used.
     */
    public SlotTable() {
    }

    /**
     * slots also stays null with this constructor.
     */
    public SlotTable(W owner) {
        this.owner = owner;
    }

    public PlayerHandle firstSlot() {
        return this.getSlot(0);
    }

    // The owner and the first slot under the names the chess screens read them by.
    public W getData() {
        return this.owner;
    }

    public PlayerHandle getInfo() {
        return this.firstSlot();
    }

    /**
     * A count of 0 gives an empty map and 1 gives a single default handle. Two or more give one
     * handle per index, each built from PlayerInfo for that index. A negative count fails when the
     * array is created.
     */
    public static <W extends SessionConnection> SlotTable<W> create(W owner, int count) {
        switch (count) {
            case 0:
                return SlotTable.<W>createWithSlots(owner, (PlayerHandle[]) null);

            case 1:
                return SlotTable.<W>createWithSlots(owner, PlayerHandle.createDefault());

            default:
                PlayerHandle[] slots = new PlayerHandle[count];

                for (int i = 0; i < slots.length; ++i) {
                    PlayerHandle info = PlayerHandle.fromInfoAt(PlayerInfo.createForIndex(i), i);
                    slots[i] = info;
                }

                return SlotTable.<W>createWithSlots(owner, slots);
        }
    }

    public static <W extends SessionConnection> SlotTable<W> createWithSlots(W owner, PlayerHandle... slots) {
        SlotTable<W> table = new SlotTable<W>();
        // Capacity is the number of handles, or 4 when none are passed.
        table.slots = new StringMap(slots != null ? slots.length : 4);

        if (slots != null) {
            for (int i = 0; i < slots.length; ++i) {
                table.slots.put(slots[i].id(), slots[i]);
            }
        }

        table.setOwner(owner);
        return table;
    }

    public W getOwner() {
        return this.owner;
    }

    public void setOwner(W owner) {
        this.owner = owner;
    }

    // Static forms of the accessors, as DirectorSerializer calls them.
    public static SessionConnection getOwner(SlotTable table) {
        return table.owner;
    }

    public static void setOwner(SlotTable table, SessionConnection owner) {
        table.owner = owner;
    }

    public static StringMap<User, PlayerHandle> getSlots(SlotTable table) {
        return table.slots;
    }

    public static void setSlots(SlotTable table, StringMap<User, PlayerHandle> slots) {
        table.slots = slots;
    }

    /**
     * The handle at the given position in insertion order.
     */
    public PlayerHandle getSlot(int index) {
        // index is a position, not an id; firstSlot and getInfo both end here with 0.
        return this.slots.get(index);
    }
}
