/*
 * Builds and applies a message that opens a paired event between two units. create checks the pair
 * and stores two raw source keys, the two units' key values and a label. writePayload resolves the
 * units through the World and calls applyTrade, which records each source key in its unit's sight
 * and then opens the pair at the current clock time.
 */
package app.battle.effect.skill;

import app.loader2.Serializer;
import app.id.Count;
import app.game.save.World;
import app.civ.Element;
import app.civ.ElementData;
import app.pathfind.PathFinder;
import app.net.protocol.message.Message;
import app.diplomacy.EventList;
import app.diplomacy.Unit;

public final class TradeAction extends Message {
    public static final Serializer<TradeAction> codec = new TradeActionCodec();

    /**
     * Source keys stored as passed in and handed to the sight and EventList without being
     * resolved.
     */
    public Count firstFrom;
    public Count secondFrom;
    /**
     * Key values of the receiving units, resolved with World.getActorFor when applied.
     */
    public Count firstTo;
    public Count secondTo;
    /**
     * Free text passed through unchanged to EventList.openPair.
     */
    public String label;

    public static Count getFirstFrom(TradeAction action) { return action.firstFrom; }
    public static Count getSecondFrom(TradeAction action) { return action.secondFrom; }
    public static Count getFirstTo(TradeAction action) { return action.firstTo; }
    public static Count getSecondTo(TradeAction action) { return action.secondTo; }
    public static String getLabel(TradeAction action) { return action.label; }

    public static Count setFirstFrom(TradeAction action, Count firstFrom) {
        action.firstFrom = firstFrom;
        return firstFrom;
    }

    public static Count setSecondFrom(TradeAction action, Count secondFrom) {
        action.secondFrom = secondFrom;
        return secondFrom;
    }

    public static Count setFirstTo(TradeAction action, Count firstTo) {
        action.firstTo = firstTo;
        return firstTo;
    }

    public static Count setSecondTo(TradeAction action, Count secondTo) {
        action.secondTo = secondTo;
        return secondTo;
    }

    public static String setLabel(TradeAction action, String label) {
        action.label = label;
        return label;
    }

    public Count getFirstFrom() { return firstFrom; }
    public Count getSecondFrom() { return secondFrom; }
    public String getLabel() { return label; }

    @Override
    public int getType() { return 500; }

    public TradeAction() {}

    /**
     * Returns null unless owner is firstTo, secondTo is active, and neither unit's sight already
     * holds a record for its own source key, so create refuses a key either side already has.
     */
    public static TradeAction create(Unit owner, World world, PathFinder<Element, ElementData, Unit> map, Count firstFrom, Count secondFrom, Unit firstTo, Unit secondTo, String label) {
        if (!owner.equals(firstTo)) { return null; }
        if (secondTo == null || !secondTo.isActive()) { return null; }
        if (firstTo.getSight().findRecord(firstFrom) != null) { return null; }
        if (secondTo.getSight().findRecord(secondFrom) != null) { return null; }

        TradeAction action = new TradeAction();
        action.firstFrom = firstFrom;
        action.secondFrom = secondFrom;
        action.firstTo = firstTo.getKeyValue();
        action.secondTo = secondTo.getKeyValue();
        action.label = label;
        return action;
    }

    public static void applyTrade(World world, Count firstFrom, Count secondFrom, Unit firstTo, Unit secondTo, String label) {
        // Views are inserted before the pair is opened, so each unit's sight already holds its key
        // when openPair runs.
        firstTo.getSight().insertView(firstFrom);
        secondTo.getSight().insertView(secondFrom);
        EventList.openPair(firstFrom, secondFrom, world.getClock().now(), firstTo, secondTo, label);
    }

    public TradeAction(TradeActionCodec serializer) {
        this();
    }

    @Override
    public void writePayload(World world) {
        TradeAction.applyTrade(world, getFirstFrom(), getSecondFrom(), resolveFirstTo(world), resolveSecondTo(world), getLabel());
    }

    @Override
    public void writeBody(World world) {

    }

    public Unit resolveFirstTo(World world) {
        return world.getActorFor(firstTo);
    }

    public Unit resolveSecondTo(World world) {
        return world.getActorFor(secondTo);
    }

}
