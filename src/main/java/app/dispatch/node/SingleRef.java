/*
 * Records a command that names one element, passed to SingleLocation.applyRecord when applied and
 * to SingleLocation.createFromRecord, with the path finder, for a viewer's message. The element is
 * stored as its id and resolved through World.getElementFor on each call. That means the element
 * found at that id when the command runs is the one used. Undo changes nothing, and
 * SingleRefAdapter writes only the id.
 */
package app.dispatch.node;

import app.battle.effect.skill.SingleLocation;
import app.civ.Element;
import app.civ.ElementData;
import app.diplomacy.Unit;
import app.game.save.World;
import app.id.Count;
import app.journal.wire.Command;
import app.loader2.AbstractSerializer;
import app.net.protocol.message.Message;
import app.pathfind.PathFinder;
import game.map.hex.HexCoordinate;

import java.util.List;

public final class SingleRef
    extends Command {
    @Override
    public void undo(final World world) { /* No effect reenacting. */ }

    @Override
    public void apply(final World world) {
        SingleLocation.applyRecord(world, resolveRef(world));
    }

    /**
     * @return the resolved field
     */
    public Element resolveRef(final World world) {
        return world.getElementFor(this.ref);
    }

    @Override
    public Message toView(final Unit viewpoint,
                          final World world,
                          final PathFinder<Element, ElementData, Unit> finder,
                          final List<HexCoordinate> tips) {
        return SingleLocation.createFromRecord(
            viewpoint,
            world,
            finder,
            resolveRef(world));
    }

    @Override
    public int typeCode() {
        return 416;
    }

    /**
     * Element id, as set by of or read from the stream by the adapter.
     */
    public Count ref;

    public static final AbstractSerializer<SingleRef> SERIALIZER =
        new SingleRefAdapter();

    public SingleRef(final long version) {
        super(version);
    }

    public static SingleRef of(final World world, final Element ref) {
        // The version is the clock time at creation; the adapter rebuilds instances with 0.
        SingleRef instance = new SingleRef(world.getClock().now());

        // An element uses getId, while unit-based commands use getPositionValue.
        instance.ref = ref.getId();

        return instance;
    }

}
