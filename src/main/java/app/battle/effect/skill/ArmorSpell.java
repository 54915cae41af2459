/*
 * Self-targeted unit message that spends health to scale the unit's modifiers. create accepts only
 * a unit aiming at itself that passes the rule flag, canActAt and health checks, and it stores
 * that unit's position. When the message is handled, writePayload turns the position back into a
 * unit through getActorFor. apply then takes away the cost from countPower, stamps the action time
 * and scales modifiers by the base power of 10. The cost is computed again from the current world
 * at apply time, so it follows any piece changes made after create ran.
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

public final class ArmorSpell extends Message
{
    /**
     * Single serializer instance, which writes and reads only the target position.
     */
    public static final AbstractSerializer<ArmorSpell> SERIALIZER = new ArmorSpellSerializer();

    /**
     * Position value of the affected unit, copied from getPositionValue in create and resolved
     * through getActorFor.
     */
    public Count target;

    /**
     * The serializer argument is unused; this simply delegates to the no-argument constructor.
     */
    public ArmorSpell (ArmorSpellSerializer serializer)
    {
        this();
    }

    public static Count getTarget (ArmorSpell message)
    {
        return message.target;
    }

    @Override
    public void writePayload (World world)
    {
        apply(world, resolveTarget(world));
    }

    public final Unit resolveTarget (World world)
    {
        return world.getActorFor(target);
    }

    public ArmorSpell ()
    {
        // No need to do anything.
    }

    public static Count setTarget (ArmorSpell message, Count target)
    {
        message.target = target;
        return target;
    }

    /** Health cost: 36% of the summed cost of the unit's linked pieces. */
    public static int countPower (World world, Unit unit)
    {
        // A piece counts only when it has a link and a size, and the unit is an occupant of that
        // size. Its defense value is floored at 1, so each counted piece adds at least 1. Defense
        // values 0, 5 and 20 sum to 1 + 5 + 20 = 26.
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

        // Integer division truncates: a sum of 26 gives 26 * 36 / 100 = 936 / 100 = 9.
        return ((count * 6 * 6) / 100);
    }

    public static int getBasePower ()
    {
        return 10;
    }

    /**
     * Uses the same festivals rule flag as ShieldSpell, but checks canActAt rather than isReady.
     * Health must cover the cost.
     */
    public static ArmorSpell create (Unit attacker, World scenario, PathFinder<Element, ElementData, Unit> pathFinder, Unit a_target)
    {
        if (a_target == null)
            return null;

        if (!a_target.equals(attacker))
            return null;

        if (!scenario.getRuleFlags().isPartyNationEnabled())
            return null;

        if (!attacker.canActAt(scenario))
            return null;

        // The comparison is strict, so health equal to the cost is accepted and leaves the unit at
        // 0 after apply.
        if (attacker.getHealthValue() < countPower(scenario, attacker))
            return null;

        ArmorSpell message = new ArmorSpell();

        message.target = attacker.getPositionValue();

        return message;
    }

    public static void apply (World world, Unit a_target)
    {
        int healthValue = a_target.getHealthValue();
        int healthCost  = countPower(world, a_target);

        // No floor is applied here; only the check in create keeps health from going negative for
        // the same cost.
        a_target.setHealth(healthValue - healthCost);
        a_target.setActionTime(world.getClock().getTime());
        a_target.scaleModifiers(world, getBasePower());
    }

    @Override
    public int getType()
    {
        return 311;
    }

    @Override
    public void writeBody (World world)
    {
    }
}
