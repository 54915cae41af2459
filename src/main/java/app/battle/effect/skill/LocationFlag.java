package app.battle.effect.skill;

import app.diplomacy.Unit;
import app.game.save.World;
import app.id.Count;
import app.loader2.AbstractSerializer;
import app.net.protocol.message.Message;

/**
 * Message casting a unit's vote on the board occupant's open ballot (true for yes). The unit is
 * kept by its position value.
 */
public final class LocationFlag extends Message {
    public static final AbstractSerializer<LocationFlag> adapter = new LocationFlagAdapter();

    public Count unit;
    public boolean flag;

    public LocationFlag() {
    }

    public Unit resolveUnit(World world) {
        return world.getUnitFor(unit);
    }

    @Override
    public void writePayload(World world) {
        applyFlag(world, resolveUnit(world), flag);
    }

    @Override
    public void writeBody(World world) {
    }

    @Override
    public int getType() {
        return 514;
    }

    public static void applyFlag(World world, Unit unit, boolean flag) {
        world.getBoard().getOccupant().castVote(world, unit, flag);
    }

    /**
     * Only the unit itself is shown its flag; every other viewer gets null.
     */
    public static LocationFlag createFlagged(Unit viewpoint, World world, Unit unit, boolean flag) {
        if (unit == null || !unit.equals(viewpoint)) {
            return null;
        }
        final LocationFlag message = new LocationFlag();
        message.unit = unit.getPositionValue();
        message.flag = flag;
        return message;
    }
}
