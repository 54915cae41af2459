/*
 * Records a command that names a setup source belonging to a unit, plus a flag. These are passed
 * to LocationPairFlag.applyPairFlag when applied and to LocationPairFlag.createPairFlag, with the
 * path finder, for a viewer's message. On every call, the unit is found by its position value, and
 * the setup is found by searching that unit's abilities value for the stored id. Undo changes
 * nothing. TwoRefFlagAdapter stores the two Counts and the flag.
 */
package app.dispatch.node;

import app.battle.effect.skill.LocationPairFlag;
import app.civ.Element;
import app.civ.ElementData;
import app.diplomacy.SetupSource;
import app.diplomacy.Unit;
import app.game.save.World;
import app.id.Count;
import app.journal.wire.Command;
import app.loader2.AbstractSerializer;
import app.net.protocol.message.Message;
import app.pathfind.PathFinder;
import game.map.hex.HexCoordinate;

import java.util.List;

public final class TwoRefFlag
    extends Command {
    @Override
    public void undo(final World world) { /* No effect reenacting. */ }

    @Override
    public void apply(final World world) {
        LocationPairFlag.applyPairFlag(
            world,
            resolveFirst(world),
            resolveSecond(world),
            isFlagValue());
    }

    /**
     * @return the resolved field
     */
    public SetupSource resolveFirst(final World world) {
        // Looks up the unit by second, then calls find on its abilities value with first;
        // resolveSecond repeats the same unit lookup on its own.
        return world
            .getUnitFor(this.second)
            .getAbilitiesValue()
            .find(this.first);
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
        return LocationPairFlag.createPairFlag(
            viewpoint,
            world,
            finder,
            resolveFirst(world),
            resolveSecond(world),
            isFlagValue());
    }

    @Override
    public int typeCode() {
        return 506;
    }

    public Count first;

    public Count second;

    public boolean flag;

    public static final AbstractSerializer<TwoRefFlag> SERIALIZER =
        new TwoRefFlagAdapter();

    public TwoRefFlag(final long version) {
        super(version);
    }

    /**
     * Plain read of the stored flag; apply and toView both pass it on unchanged.
     */
    public boolean isFlagValue() {
        return this.flag;
    }

    public static TwoRefFlag of(final World world,
                                final SetupSource first,
                                final Unit second,
                                final boolean flag) {
        // The clock's current time becomes the version; deserialized copies get 0.
        TwoRefFlag instance = new TwoRefFlag(world.getClock().now());

        // The setup is stored by its id and the unit by its position value, so the setup must
        // still belong to the second unit when this is resolved.
        instance.first = first.getId();
        instance.second = second.getPositionValue();
        instance.flag = flag;

        return instance;
    }

}
