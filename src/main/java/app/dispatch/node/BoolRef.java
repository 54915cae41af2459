/*
 * Records a command that passes one unit and a boolean to LocationFlag.applyFlag when applied, and
 * to LocationFlag.createFlagged to build a message for a viewer. The unit is kept as a Count taken
 * from its position value. It is looked up again through the world on each call, so apply and
 * toView see whatever unit the world holds for that value at that time. Undo leaves the world
 * unchanged. BoolRefAdapter writes and reads the two fields.
 */
package app.dispatch.node;

import app.battle.effect.skill.LocationFlag;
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

public final class BoolRef
    extends Command {
    @Override
    public void undo(final World world) { /* No effect reenacting. */ }

    @Override
    public void apply(final World world) {
        LocationFlag.applyFlag(world, resolveRef(world), isFlag());
    }

    /**
     * @return the resolved field
     */
    public Unit resolveRef(final World world) {
        return world.getUnitFor(this.ref);
    }

    @Override
    public Message toView(final Unit viewpoint,
                          final World world,
                          final PathFinder<Element, ElementData, Unit> finder,
                          final List<HexCoordinate> tips) {
        return LocationFlag.createFlagged(
            viewpoint,
            world,
            resolveRef(world),
            isFlag());
    }

    @Override
    public int typeCode() {
        return 514;
    }

    /**
     * Position value of the unit, resolved through World.getUnitFor. It is set by of or by the
     * adapter.
     */
    public Count ref;

    public boolean flag;

    public static final AbstractSerializer<BoolRef> SERIALIZER =
        new BoolRefAdapter();

    public BoolRef(final long version) {
        super(version);
    }

    public static BoolRef of(final World world,
                             final Unit ref,
                             final boolean flag) {
        // The world clock's current time is passed as the command's version; the adapter passes 0
        // instead.
        BoolRef instance = new BoolRef(world.getClock().now());

        instance.ref = ref.getPositionValue();
        instance.flag = flag;

        return instance;
    }

    public boolean isFlag() {
        return this.flag;
    }

}
