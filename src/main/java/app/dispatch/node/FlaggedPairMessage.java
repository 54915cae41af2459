/*
 * Stores a source id, a unit's position value and a flag, and on apply resolves the first two
 * through the world and passes all three to JaMessage.execute. create fills the fields from live
 * objects and takes a fresh id from the world clock. The serializer writes and reads the same
 * three fields. Both apply and toView resolve the unit anew from the second field each time.
 */
package app.dispatch.node;

import app.diplomacy.SetupSource;
import app.diplomacy.Unit;
import app.game.save.World;
import app.id.Count;
import app.journal.wire.Command;
import app.loader2.AbstractSerializer;
import app.battle.effect.skill.JaMessage;
import app.net.protocol.message.Message;
import app.pathfind.PathFinder;
import app.civ.Element;
import app.civ.ElementData;
import game.map.hex.HexCoordinate;

import java.util.List;

/**
 * Command that turns a source of a unit on or off. The unit is kept by its position value and the
 * source by its id.
 */
public final class FlaggedPairMessage extends Command {
    public static final AbstractSerializer<FlaggedPairMessage> SERIALIZER = new FlaggedPairMessageSerializer();

    public Count first;

    public Count second;

    public boolean enabled;

    public static Count getFirst(FlaggedPairMessage instance) {
        return instance.first;
    }

    public static Count getSecond(FlaggedPairMessage instance) {
        return instance.second;
    }

    public static boolean isEnabled(FlaggedPairMessage instance) {
        return instance.enabled;
    }

    public SetupSource resolveFirst(World session) {
        // Finds the unit by the second field, then searches that unit's abilities for the first
        // id. The lookup runs anew on each call, against the unit's abilities at that moment.
        return session.getActorFor(second).getAbilitiesValue().find(first);
    }

    public Unit resolveSecond(World session) {
        return session.getActorFor(second);
    }

    public FlaggedPairMessage(long id) {
        super(id);
    }

    public static Count setFirst(FlaggedPairMessage instance, Count value) {
        instance.first = value;
        return value;
    }

    public static Count setSecond(FlaggedPairMessage instance, Count value) {
        instance.second = value;
        return value;
    }

    @Override
    public void undo(World session) {
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public int typeCode() {
        return 503;
    }

    @Override
    public void apply(World session) {
        // Both lookups use the session being applied to, so applying the command to another world
        // resolves the ids there.
        JaMessage.execute(session, resolveFirst(session), resolveSecond(session), isEnabled());
    }

    public static boolean setEnabled(FlaggedPairMessage instance, boolean value) {
        instance.enabled = value;
        return value;
    }


    @Override
    public Message toView(Unit unit, World world, PathFinder<Element, ElementData, Unit> pathFinder, List<HexCoordinate> path) {
        // Resolves the source and unit against this call's world, then hands them and the flag to
        // JaMessage.create for the viewing unit.
        return JaMessage.create(unit, world, pathFinder, resolveFirst(world), resolveSecond(world), isEnabled());
    }

    public static FlaggedPairMessage create(World session, SetupSource first, Unit second, boolean enabled) {
        // Each create call takes the clock's next id.
        FlaggedPairMessage instance = new FlaggedPairMessage(session.getClock().nextId());
        instance.first = first.getId();
        // resolveFirst and resolveSecond both pass this value to getActorFor, so it has to
        // identify the same unit when the command is applied.
        instance.second = second.getPositionValue();
        instance.enabled = enabled;
        return instance;
    }

}
