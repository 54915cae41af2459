/*
 * Records a command that links a diplomacy events entry to a unit with a flag. These are passed to
 * ShieldSkill.apply when applied and to ShieldSkill.create for a viewer's message. Both references
 * are Counts. second is the unit's position value, and first is looked up only within that unit's
 * sight value, so the events entry is always reached through the unit. Undo changes nothing.
 */
package app.dispatch.node;

import app.battle.effect.skill.ShieldSkill;
import app.civ.Element;
import app.civ.ElementData;
import app.diplomacy.DiplomacyEvents;
import app.diplomacy.Unit;
import app.game.save.World;
import app.id.Count;
import app.journal.wire.Command;
import app.loader2.AbstractSerializer;
import app.logging.Logs;
import app.net.protocol.message.Message;
import app.pathfind.PathFinder;
import game.map.hex.HexCoordinate;

import java.util.List;

public final class RefFlag
    extends Command {
    @Override
    public void undo(final World world) { /* No effect reenacting. */ }

    @Override
    public void apply(final World world) {
        // An entry whose timestamp equals the clock's current time is only logged as an error; the
        // ShieldSkill.apply call below still runs either way.
        if (resolveFirst(world).getTimestamp() == world.getClock().now())
            Logs.error(
                "Cannot select viewed on dispatches created this turn due "
              + "to LUID problems. We can only select \"read\" on old ones!");
        else;

        ShieldSkill.apply(
            world,
            resolveFirst(world),
            resolveSecond(world),
            isFlag());
    }

    /**
     * @return the resolved field
     */
    public DiplomacyEvents resolveFirst(final World world) {
        // Resolves the unit by second, then asks that unit's sight value for the events keyed by
        // first.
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
        return ShieldSkill.create(
            viewpoint,
            world,
            finder,
            resolveFirst(world),
            resolveSecond(world),
            isFlag());
    }

    @Override
    public int typeCode() {
        return 504;
    }

    public Count first;

    public Count second;

    public boolean flag;

    public static final AbstractSerializer<RefFlag> SERIALIZER =
        new RefFlagAdapter();

    public RefFlag(final long version) {
        super(version);
    }

    public boolean isFlag() {
        return this.flag;
    }

    public static RefFlag of(final World world,
                             final DiplomacyEvents first,
                             final Unit second,
                             final boolean flag) {
        RefFlag instance = new RefFlag(world.getClock().now());

        // first holds the events entry's position value, which only has meaning inside the sight
        // value of the unit stored in second.
        instance.first = first.getPositionValue();
        instance.second = second.getPositionValue();
        instance.flag = flag;

        return instance;
    }

}
