/*
 * Self-targeted unit message that spends health for a cost adjustment. create requires the unit to
 * aim at itself, the rule flag to be on, isReady to pass, and health to cover countPower; it then
 * records the unit's position. When the message is handled, writePayload resolves that position.
 * apply takes away the recomputed cost, stamps the ready time and passes the base power of 10 to
 * adjustCost. writeBody does nothing.
 */
package app.battle.effect.skill;

import app.game.save.World;
import app.net.protocol.message.Message;
import app.civ.Element;
import app.civ.ElementData;
import app.diplomacy.Unit;
import app.pathfind.PathFinder;
import app.id.Count;
import app.loader2.AbstractSerializer;

public final class ShieldSpell extends Message
{
    public static final AbstractSerializer<ShieldSpell> SERIALIZER = new ShieldSpellSerializer();

    /**
     * Position value of the unit, set from getPositionValue in create and resolved through
     * getActorFor.
     */
    public Count target;

    public ShieldSpell (ShieldSpellSerializer serializer)
    {
        this();
    }

    public static Count getTarget (ShieldSpell message)
    {
        return message.target;
    }

    public final Unit resolveTarget (World world)
    {
        return world.getActorFor(target);
    }

    public ShieldSpell ()
    {
        // No need to do anything.
    }

    public static Count setTarget (ShieldSpell message, Count target)
    {
        message.target = target;
        return target;
    }

    /** Health cost: 30% of the summed cost of the unit's linked pieces. */
    public static int countPower (World world, Unit unit)
    {
        // Each piece linked to the unit adds its defense value, floored at 1, so zero or negative
        // values still count as 1.
        int count = 0x0000;

        for (int index = 0; index < world.getPieceCount(); ++index)
        {
            Element currentPiece = world.getPieceAt(index);

            if (!currentPiece.hasLink() || !currentPiece.hasSize() || !currentPiece.getSize().isOccupant(unit))
                continue;

            int costValue = currentPiece.getLink().computeDefenseValue(world, null, null);

            if (costValue < 0x0001)
                costValue = 0x0001;

            count += costValue;
        }

        // A sum of 26 gives 780 / 100 = 7. A sum of 3 gives 90 / 100 = 0, so a unit with few cheap
        // pieces pays nothing.
        return ((count * 30 * 1) / 100);
    }

    public static int getBasePower ()
    {
        return 10;
    }

    /**
     * Only a unit can target itself. The festivals rule must be on, the unit must be able to act,
     * and its health must cover the cost.
     */
    public static ShieldSpell create (Unit attacker, World scenario, PathFinder<Element, ElementData, Unit> pathFinder, Unit a_target)
    {
        if (a_target == null)
            return null;

        if (!a_target.equals(attacker))
            return null;

        if (!scenario.getRuleFlags().isPartyNationEnabled())
            return null;

        if (!attacker.isReady(scenario))
            return null;

        // Health equal to the cost passes and leaves the unit at 0 after apply.
        if (attacker.getHealthValue() < countPower(scenario, attacker))
            return null;

        ShieldSpell message = new ShieldSpell();

        message.target = attacker.getPositionValue();

        return message;
    }

    public static void apply (World world, Unit a_target)
    {
        int healthValue = a_target.getHealthValue();
        int healthCost  = countPower(world, a_target);

        // Health drops by the cost computed now, which matches create's check only when no piece
        // changed in between.
        a_target.setHealth(healthValue - healthCost);
        a_target.setReadyTime(world.getClock().getTime());
        a_target.adjustCost(world, getBasePower());
    }

    @Override
    public int getType()
    {
        return 310;
    }

    @Override
    public void writePayload (World world)
    {
        apply(world, resolveTarget(world));
    }

    @Override
    public void writeBody (World world)
    {
    }
}
