package app.battle.effect.skill;

import app.diplomacy.Unit;
import app.game.ranking.CaptureTheFlagVictory;
import app.game.save.World;
import app.id.Count;
import app.loader2.AbstractSerializer;
import app.net.protocol.message.Message;

/**
 * Message telling that the holder of the capture-the-flag tile changed: the former holder (first)
 * and the new one (second), each kept by its position value, null for no holder. Applying it hands
 * the flag to the new holder and restarts its count.
 */
public final class LocationPair extends Message {
    public static final AbstractSerializer<LocationPair> adapter = new LocationPairAdapter();

    public Count first;
    public Count second;

    public LocationPair() {
    }

    public static Count getFirst(LocationPair message) {
        return message.first;
    }

    public static Count getSecond(LocationPair message) {
        return message.second;
    }

    public static Count setFirst(LocationPair message, Count value) {
        message.first = value;
        return value;
    }

    public static Count setSecond(LocationPair message, Count value) {
        message.second = value;
        return value;
    }

    public Unit resolvePreviousHolder(World world) {
        return first != null ? world.getUnitFor(first) : null;
    }

    public Unit resolveHolder(World world) {
        return second != null ? world.getUnitFor(second) : null;
    }

    @Override
    public void writePayload(World world) {
        // Same bookkeeping as CaptureTheFlagVictory.onInit: a new holder starts counting at the
        // current turn, and -1 marks an unheld tile.
        if (world.getGoal() instanceof CaptureTheFlagVictory) {
            CaptureTheFlagVictory goal = (CaptureTheFlagVictory) world.getGoal();
            CaptureTheFlagVictory.setOwner(goal, second);
            CaptureTheFlagVictory.setStartTurn(goal, second != null ? world.getClock().getTurn() : -1);
        }
    }

    @Override
    public void writeBody(World world) {
    }

    @Override
    public int getType() {
        return 918;
    }

    public static LocationPair createPair(World world, Unit before, Unit after) {
        final LocationPair message = new LocationPair();
        message.first = before != null ? before.getPositionValue() : null;
        message.second = after != null ? after.getPositionValue() : null;
        return message;
    }
}
