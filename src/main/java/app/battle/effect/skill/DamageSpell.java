/*
 * roll returns null when the world has no active matter. Otherwise it draws a chance value and
 * then an amount, and scales the amount by the unit's yield bonus. When the bonus rule is on, it
 * also scales the amount by ranking position. The amount is then clamped so the unit's effect on
 * the active matter cannot fall below zero. writeBody resolves the target and adds the amount to
 * the unit's current effect through setTerrainCostValue; writePayload does nothing. The active
 * matter is looked up again in writeBody, when the message is handled.
 */
package app.battle.effect.skill;

import app.game.save.World;
import app.net.protocol.message.Message;
import app.diplomacy.Unit;
import app.diplomacy.YieldCalculator;
import app.game.map.GameBalance;
import app.game.ranking.RankingTable;
import app.id.Count;
import app.loader2.AbstractSerializer;

/**
 * Randomly rolled, rank-scaled change of a unit's value.
 */
public final class DamageSpell extends Message
{
    /**
     * Serializer instance of RenameSpellSerializer, which writes this message's target and amount.
     */
    public static final AbstractSerializer<DamageSpell> SERIALIZER = new RenameSpellSerializer();

    /**
     * Position value of the affected unit, resolved through getActorFor.
     */
    public Count target;
    /**
     * Signed change to the unit's effect on the active matter, already bounded below in roll.
     */
    public int   amount;

    public DamageSpell (RenameSpellSerializer serializer)
    {
        this();
    }

    public static Count getTarget (DamageSpell message)
    {
        return message.target;
    }

    public static int getAmount (DamageSpell message)
    {
        return message.amount;
    }

    @Override
    public void writeBody (World world)
    {
        Unit txTarget = resolveTarget(world);

        // Reads the current effect and writes back effect plus amount; effect 10 with amount -4
        // becomes 6.
        txTarget.setTerrainCostValue(world.findActiveMatter(), txTarget.getEffectOn(world.findActiveMatter()) + amount);
    }

    public final Unit resolveTarget (World world)
    {
        return world.getActorFor(target);
    }

    public DamageSpell ()
    {
        // No need to do anything.
    }

    public static Count setTarget (DamageSpell message, Count target)
    {
        message.target = target;
        return target;
    }

    public final int getAmount ()
    {
        return this.amount;
    }

    public static int setAmount (DamageSpell message, int amount)
    {
        message.amount = amount;
        return amount;
    }

    public static DamageSpell roll (World world, Unit currentUnit)
    {
        // This check comes before any draw, so no random value is used when there is no active
        // matter.
        if (!world.hasActiveMatter())
            return null;

        GameBalance balance = world.getBoard().getBalance();
        int variant = world.getTurnCounter().nextInt(10000);

        if (variant < balance.getDamageChance())
        {
            Unit affected = currentUnit;

            if (!affected.isActive())
                affected = null;

            int amount = 0x0000;

            if (affected != null)
            {
                YieldCalculator yc  = YieldCalculator.create(world, affected);
                int             min = balance.getDamageMin();
                int             max = balance.getDamageMax();

                amount = min + world.getTurnCounter().nextInt((max - min) + 0x0001);
                // The yield bonus is a percentage: amount 20 with bonus 150 gives 30, and bonus 0
                // gives 0, which then drops the message.
                amount = (amount * yc.getBonus()) / 100;

                if (world.getRuleFlags().isBonusEnabled())
                {
                    RankingTable table    = RankingTable.create(world.getScenario());
                    int          position = table.positionPercent(affected);

                    // Same ranking rule as BoostSpell: -30 at position 20 becomes -30 * 80 / 100 =
                    // -24.
                    if (amount >= 0)
                        amount += (position * amount) / 100;
                    else
                        amount  = (amount * (100 - position)) / 100;
                }

                int health = affected.getEffectOn(world.findActiveMatter());

                // Only a lower bound is applied: effect 10 with amount -24 becomes -10, ending at
                // 0. Positive amounts have no upper cap.
                if (health + amount < 0)
                    amount = -health;

                if (amount == 0)
                    affected = null;
            }

            if (affected != null)
            {
                DamageSpell burnEvent = new DamageSpell();

                burnEvent.target = affected.getPositionValue();
                burnEvent.amount = amount;

                return burnEvent;
            }
        }

        return null;
    }

    @Override
    public int getType()
    {
        return 911;
    }

    @Override
    public void writePayload (World world)
    {
    }
}
