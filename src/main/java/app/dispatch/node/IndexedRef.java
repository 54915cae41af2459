package app.dispatch.node;

import app.civ.Element;
import app.civ.ElementData;
import app.diplomacy.Unit;
import app.game.save.World;
import app.journal.wire.Command;
import app.loader2.AbstractSerializer;
import app.logging.Logs;
import app.net.protocol.message.Message;
import app.pathfind.PathFinder;
import game.map.hex.HexCoordinate;

import java.util.List;

/**
 * Carries a single referenced event, either directly or as its index in the
 * world's pending events.
 */
public final class IndexedRef
    extends Command {
    /**
     * Replays the referenced event by writing and flushing it against the world.
     */
    @Override
    public void undo(final World heap) {
        resolveEvent(heap).writeAndFlush(heap);
    }

    @Override
    public void apply(final World heap) {
        resolveEvent(heap).writeHeader(heap);
    }

    /**
     * @param heap is only used if field is not already present
     *
     * @return the resolved field
     */
    public Message resolveEvent(final World heap) {
        // A non-null event wins. Otherwise the index is used, and an index of -1 from a failed
        // of() lookup makes the array access throw.
        if (null == this.event) {
            return heap.getPendingEvents()[this.eventIndex];
        } else {
            return this.event;
        }
    }

    @Override
    public Message toView(final Unit viewpoint,
                          final World heap,
                          final PathFinder<Element, ElementData, Unit> finder,
                          final List<HexCoordinate> tips) {
        return null;
    }

    @Override
    public int typeCode() {
        return 100;
    }

    public static final AbstractSerializer<IndexedRef> SERIALIZER =
        new IndexedRefAdapter();

    /**
     * Used instead of {@link #eventIndex} when not null.
     */
    public Message event;

    public int eventIndex;

    public IndexedRef(final long version) {
        super(version);
    }

    /**
     * Creates an instance that refers to the event by its index in the
     * world's pending events; logs an error if it is not in that list.
     */
    public static IndexedRef of(final World world, final Message event) {
        // The command is stamped with the current clock value.
        IndexedRef instance = new IndexedRef(world.getClock().now());

        // The event is left null, so resolveEvent falls back to the index. This keeps the command
        // pointing into the pending list instead of holding the message itself.
        instance.event = null;
        instance.eventIndex = -1;

        for (int i = 0; i < world.getPendingEvents().length; i++)
            if (world.getPendingEvents()[i] == event) {
                instance.eventIndex = i;

                break;
            } else;

        // The lookup failure is logged only. The instance is still returned with index -1.
        if (-1 == instance.eventIndex)
            Logs.error("Coding Error: event not found in events list.");
        else;

        return instance;
    }

}
