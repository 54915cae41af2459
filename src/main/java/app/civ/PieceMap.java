/*
 * Holds one PieceKey per piece event in an ObjectMap. The map is reachable through instance
 * get/put and through static accessors, which GridSerializer (exposed as the static serializer
 * field) uses to read and replace it. Each Event constant carries the PieceEventType it stands
 * for.
 */
package app.civ;

import app.cache.ObjectMap;
import app.estate.codec.PieceKey;
import app.estate.codec.PieceKey.PieceEvent.PieceEventType;
import app.loader2.AbstractSerializer;
import app.refcount.RefCounted;

@SuppressWarnings("WeakerAccess")
public final class PieceMap implements RefCounted {

    /**
     * get and put both dereference this field, so it must be assigned through setCells or
     * createEmpty first; the plain constructor leaves it null.
     */
    public ObjectMap<Event, PieceKey> cells;

    //-------------------------------------------------------
    //-- Public package static accessor ---------------------
    //-------------------------------------------------------

    public static ObjectMap<Event, PieceKey> getCells(final PieceMap grid) {
        return grid.cells;
    }

    //-------------------------------------------------------

    public static ObjectMap<Event, PieceKey> setCells(final PieceMap grid, final ObjectMap<Event, PieceKey> cells) {
        // Stores the given map reference itself, so later changes made through either reference
        // show in the grid.
        grid.cells = cells;
        return cells;
    }

    //-------------------------------------------------------

    public static PieceMap createEmpty() {
        final PieceMap obj = new PieceMap();
        // Passes the number of Event constants, eleven, as the initial size.
        obj.cells = new ObjectMap<>(Event.getAll().length);
        return obj;
    }

    //-------------------------------------------------------
    // Public package method
    //-------------------------------------------------------

    public PieceKey get(final Event genre) {
        return cells.get(genre);
    }

    //-------------------------------------------------------

    public void put(final Event genre, final PieceKey key) {
        cells.put(genre, key);
    }

    //-------------------------------------------------------

    public void clear() {

    }

    //-------------------------------------------------------
    //-- RefCounted implementation --------------------------
    //-------------------------------------------------------

    @Override
    public void retain() {
    }

    @Override
    public void release() {
    }

    /**
     * Piece events, each tied to its PieceEventType. GridSerializer saves keys by declaration
     * order, so reordering or inserting constants changes how saved maps decode.
     */
    public enum Event {

        CREATE(PieceEventType.PIECE_CREATE),
        REMOVE(PieceEventType.PIECE_REMOVE),
        REVAMP(PieceEventType.PIECE_REVAMP),
        SELECT(PieceEventType.PIECE_SELECT),

        MOTION(PieceEventType.PIECE_MOTION),
        ATTACK(PieceEventType.PIECE_ATTACK),
        COMBAT(PieceEventType.PIECE_COMBAT),
        IMPACT(PieceEventType.PIECE_IMPACT),
        DEFEAT(PieceEventType.PIECE_DEFEAT),
        INVADE(PieceEventType.PIECE_INVADE),

        OUTPUT(PieceEventType.PIECE_OUTPUT);

        /**
         * Computed once, so getAll returns this same array instead of the fresh copy values()
         * makes on each call.
         */
        public static final Event[] all = Event.values();

        public static Event[] getAll() {
            return all;
        }

        public PieceEventType getPieceKind() {
            return pieceKind;
        }

        /**
         * Public and non-final, so code outside the enum can reassign it after the constructor
         * sets it.
         */
        public PieceEventType pieceKind;

        Event(final PieceEventType pieceKind) {
            this.pieceKind = pieceKind;
        }
    }

    //-------------------------------------------------------
    // Constructor
    //-------------------------------------------------------

    public PieceMap() {
    }

    //-------------------------------------------------------
    //-- Constant -------------------------------------------
    //-------------------------------------------------------

    public static final AbstractSerializer<PieceMap> serializer = new GridSerializer();
}
