/*
 * Builds and applies a message in which two units each adjust their costs by an agreed amount and
 * move to a cease-fire with each other. create validates the pair and records their key values
 * with the two amounts. writeBody resolves the units through the World and calls swap, and
 * amountFor looks up the amount belonging to one party.
 */
package app.battle.effect.skill;

import app.loader2.Serializer;
import app.id.Count;
import app.game.save.World;
import app.civ.Element;
import app.civ.ElementData;
import app.pathfind.PathFinder;
import app.net.protocol.message.Message;
import app.diplomacy.Stance;
import app.diplomacy.Unit;

// Exchange of amounts between two units, ending in a cease-fire.
public final class SwapAction extends Message {
    public static final Serializer<SwapAction> codec = new SwapActionCodec();

    /**
     * Key values of the two units, the first being the requesting unit when built by create.
     */
    public Count firstLocation;
    public Count secondLocation;
    /**
     * Amounts passed to adjustCost for the first and second unit respectively.
     */
    public int firstAmount;
    public int secondAmount;

    public static Count getFirstLocation(SwapAction action) { return action.firstLocation; }
    public static Count getSecondLocation(SwapAction action) { return action.secondLocation; }
    public static int getFirstAmount(SwapAction action) { return action.firstAmount; }
    public static int getSecondAmount(SwapAction action) { return action.secondAmount; }

    public static Count setFirstLocation(SwapAction action, Count firstLocation) {
        action.firstLocation = firstLocation;
        return firstLocation;
    }

    public static Count setSecondLocation(SwapAction action, Count secondLocation) {
        action.secondLocation = secondLocation;
        return secondLocation;
    }

    public static int setFirstAmount(SwapAction action, int firstAmount) {
        action.firstAmount = firstAmount;
        return firstAmount;
    }

    public static int setSecondAmount(SwapAction action, int secondAmount) {
        action.secondAmount = secondAmount;
        return secondAmount;
    }

    public int getFirstAmount() { return firstAmount; }
    public int getSecondAmount() { return secondAmount; }

    @Override
    public int getType() { return 508; }

    public SwapAction() {}

    /**
     * Returns null unless the owner is the first unit, both units are active and distinct, and
     * trade is enabled in the rule flags. The first unit's relation to the second must also be
     * cancelable, with no pending request to the second at the current clock time.
     */
    public static SwapAction create(Unit owner, World world, PathFinder<Element, ElementData, Unit> map, Unit first, Unit second, int firstAmount, int secondAmount) {
        if (!owner.equals(first)) { return null; }
        if (first == null || !first.isActive()) { return null; }
        if (second == null || !second.isActive()) { return null; }
        if (first.equals(second)) { return null; }
        if (!world.getRuleFlags().isTradeEnabled()) { return null; }
        if (!first.getVisual().getRelation(second).isCancelable()) { return null; }

        if (first.getSight().hasPendingRequest(second, world.getClock().now())) { return null; }

        SwapAction action = new SwapAction();
        action.firstLocation = first.getKeyValue();
        action.secondLocation = second.getKeyValue();
        action.firstAmount = firstAmount;
        action.secondAmount = secondAmount;
        return action;
    }

    public static void swap(World world, Unit first, Unit second, int firstAmount, int secondAmount) {
        first.adjustCost(world, firstAmount);
        second.adjustCost(world, secondAmount);
        // The cancel cost is read from the current relation before either setRelation call; with a
        // cancel cost of 50 both sides end with a relation value of -50.
        int now = -first.getVisual().getRelation(second).getCancelCost();
        // Both directions become CEASE_FIRE, passing false for the first unit's side and true for
        // the second's.
        first.getVisual().setRelation(second, Stance.CEASE_FIRE, false);
        first.getVisual().setRelationValue(second, now);
        second.getVisual().setRelation(first, Stance.CEASE_FIRE, true);
        second.getVisual().setRelationValue(first, now);
    }

    public SwapAction(SwapActionCodec serializer) {
        this();
    }

    @Override
    public void writePayload(World world) {

    }

    @Override
    public void writeBody(World world) {
        SwapAction.swap(world, resolveFirst(world), resolveSecond(world), getFirstAmount(), getSecondAmount());
    }

    public Unit resolveFirst(World world) {
        return world.getActorFor(firstLocation);
    }

    public Unit resolveSecond(World world) {
        return world.getActorFor(secondLocation);
    }

    public int amountFor(World world, Unit source) {
        if (source != null) {
            // Returns the first amount when the unit matches the first key, else the second amount
            // for the second key, and 0 for null or any other unit; the first key is checked
            // first.
            if (firstLocation.equals(source.getKeyValue())) {
                return firstAmount;
            } else if (secondLocation.equals(source.getKeyValue())) {
                return secondAmount;
            }
        }
        return 0;
    }

}
