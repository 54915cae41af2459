package app.battle.effect.skill;

import app.civ.Element;
import app.civ.ElementData;
import app.diplomacy.SetupSource;
import app.diplomacy.TurnQueue;
import app.diplomacy.Unit;
import app.game.save.World;
import app.id.Count;
import app.loader2.AbstractSerializer;
import app.net.protocol.message.Message;
import app.pathfind.PathFinder;

/**
 * Message setting whether an item of a unit's turn queue repeats. The item is kept by its id and
 * found through the unit's queue.
 */
public final class LocationPairFlag extends Message {
    public static final AbstractSerializer<LocationPairFlag> adapter = new LocationPairFlagAdapter();

    public Count setup;
    public Count unit;
    public boolean flag;

    public LocationPairFlag() {
    }

    public Unit resolveUnit(World world) {
        return world.getUnitFor(unit);
    }

    public SetupSource resolveSetup(World world) {
        return resolveUnit(world).getAbilitiesValue().find(setup);
    }

    @Override
    public void writePayload(World world) {
        applyPairFlag(world, resolveSetup(world), resolveUnit(world), flag);
    }

    @Override
    public void writeBody(World world) {
    }

    @Override
    public int getType() {
        return 506;
    }

    public static void applyPairFlag(World world, SetupSource setup, Unit unit, boolean flag) {
        TurnQueue.setRepeating(unit, setup, flag);
    }

    /**
     * A unit's turn queue is its own: only the unit itself is shown the change, every other viewer
     * gets null.
     */
    public static LocationPairFlag createPairFlag(Unit viewpoint, World world, PathFinder<Element, ElementData, Unit> finder, SetupSource setup, Unit unit, boolean flag) {
        if (viewpoint == null || !viewpoint.equals(unit)) {
            return null;
        }
        final LocationPairFlag message = new LocationPairFlag();
        message.setup = setup.getId();
        message.unit = unit.getPositionValue();
        message.flag = flag;
        return message;
    }

    /**
     * Clears one of the unit's alerts: its holder for the ref is marked repeating, which the nation
     * panel treats as missing (Updater, when the alert's condition no longer holds).
     */
    public static LocationPairFlag createFromAction(Unit unit, SetupSource.HolderRef ref) {
        final LocationPairFlag message = new LocationPairFlag();
        message.setup = unit.getAbilities().getHolder(ref).getId();
        message.unit = unit.getPositionValue();
        message.flag = true;
        return message;
    }
}
