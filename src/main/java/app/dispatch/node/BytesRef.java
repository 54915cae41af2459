/*
 * Records a command that hands a unit and a byte array to PageBlob.saveMemo when applied, and to
 * PageBlob.fromMemo, together with the path finder, to build a viewer's message. The unit is
 * stored as its position value and resolved through the world on each call. The bytes are held as
 * the same array given to of. Undo changes nothing. BytesRefAdapter serializes the bytes first,
 * then the reference.
 */
package app.dispatch.node;

import app.battle.effect.skill.PageBlob;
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

public final class BytesRef
    extends Command {
    @Override
    public void undo(final World world) { /* No effect reenacting. */ }

    @Override
    public void apply(final World world) {
        PageBlob.saveMemo(world, resolveRef(world), getBytesValue());
    }

    /**
     * @return the resolved field
     */
    public Unit resolveRef(final World world) {
        return world.getUnitFor(this.ref);
    }

    public byte[] getBytesValue() {
        return this.bytes;
    }

    @Override
    public Message toView(final Unit viewpoint,
                          final World world,
                          final PathFinder<Element, ElementData, Unit> finder,
                          final List<HexCoordinate> tips) {
        return PageBlob.fromMemo(
            viewpoint,
            world,
            finder,
            resolveRef(world),
            getBytesValue());
    }

    @Override
    public int typeCode() {
        return 200;
    }

    public Count ref;

    public byte[] bytes;

    public static final AbstractSerializer<BytesRef> SERIALIZER =
        new BytesRefAdapter();

    public BytesRef(final long version) {
        super(version);
    }

    public static BytesRef of(final World world, final Unit ref, final byte[] bytes) {
        BytesRef instance = new BytesRef(world.getClock().now());

        instance.ref = ref.getPositionValue();
        // No copy is made, so later writes to the caller's array change what apply and toView pass
        // on.
        instance.bytes = bytes;

        return instance;
    }

}
