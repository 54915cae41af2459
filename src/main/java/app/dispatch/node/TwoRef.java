/*
 * Records a command that pairs a diplomacy events entry with a unit. These are passed to
 * TransferSkill.apply when applied and to TransferSkill.create, with the path finder, for a
 * viewer's message. second is the unit's position value, and first is looked up inside that unit's
 * sight value, so both resolve through the unit on every call. Undo changes nothing, and
 * TwoRefAdapter serializes the two references.
 */
package app.dispatch.node;

import app.battle.effect.skill.TransferSkill;
import app.civ.Element;
import app.civ.ElementData;
import app.diplomacy.DiplomacyEvents;
import app.diplomacy.Unit;
import app.game.save.World;
import app.id.Count;
import app.journal.wire.Command;
import app.loader2.AbstractSerializer;
import app.net.protocol.message.Message;
import app.pathfind.PathFinder;
import game.map.hex.HexCoordinate;

import java.util.List;

public final class TwoRef
    extends Command {
    @Override
    public void undo(final World world) { /* No effect reenacting. */ }

    @Override
    public void apply(final World world) {
        TransferSkill.apply(
            world,
            resolveFirst(world),
            resolveSecond(world));
    }

    /**
     * @return the resolved field
     */
    public DiplomacyEvents resolveFirst(final World world) {
        // This is a two-step lookup: first the unit by second, then, within its sight value, the
        // events keyed by first.
        return world
            .getUnitFor(this.second)
            .getSightValue()
            .getEventsFor(this.first);
    }

    /**
     * @return the resolved field
     */
    public Unit resolveSecond(final World world) {
        return world.getUnitFor(this.second);
    }

    @Override
    public Message toView(final Unit viewpoint,
                          final World world,
                          final PathFinder<Element, ElementData, Unit> finder,
                          final List<HexCoordinate> tips) {
        return TransferSkill.create(
            viewpoint,
            world,
            finder,
            resolveFirst(world),
            resolveSecond(world));
    }

    @Override
    public int typeCode() {
        return 505;
    }

    public Count first;

    public Count second;

    public static final AbstractSerializer<TwoRef> SERIALIZER =
        new TwoRefAdapter();

    public TwoRef(final long version) {
        super(version);
    }

    public static TwoRef of(final World world,
                            final DiplomacyEvents first,
                            final Unit second) {
        TwoRef instance = new TwoRef(world.getClock().now());

        // first and second both take position values, but first is only looked up within the sight
        // value of the unit in second.
        instance.first = first.getPositionValue();
        instance.second = second.getPositionValue();

        return instance;
    }

}
