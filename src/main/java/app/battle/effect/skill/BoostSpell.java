/*
 * roll first draws a chance value from the world's turn counter. If the chance hits and the unit
 * is active, it draws an amount between the balance minimum and maximum. When the bonus rule is
 * on, the amount is scaled by the unit's ranking position, then clamped against the unit's current
 * morale. roll returns a message holding the unit's position and the final amount, or null.
 * Handling the message runs writeBody, which resolves the position and hands the stored amount to
 * adjustCost; writePayload does nothing.
 */
package app.battle.effect.skill;

import app.game.save.World;
import app.net.protocol.message.Message;
import app.diplomacy.Unit;
import app.game.map.GameBalance;
import app.game.ranking.RankingTable;
import app.id.Count;
import app.loader2.AbstractSerializer;

/**
 * Randomly rolled, rank-scaled change of a unit's morale, kept within 0..100.
 */
public final class BoostSpell extends Message
{
    /**
     * Shared serializer, which writes the target and then the amount.
     */
    public static final AbstractSerializer<BoostSpell> SERIALIZER = new BoostSpellSerializer();

    /**
     * Position value of the affected unit, resolved back through getActorFor.
     */
    public Count target;
    /**
     * Signed change already clamped in roll, so morale plus amount lies in 0..100 at roll time.
     */
    public int   amount;

    public BoostSpell (BoostSpellSerializer serializer)
    {
        this();
    }

    public static Count getTarget (BoostSpell message)
    {
        return message.target;
    }

    public static int getAmount (BoostSpell message)
    {
        return message.amount;
    }

    @Override
    public void writeBody (World world)
    {
        Unit txTarget = resolveTarget(world);

        // The amount is the one fixed at roll time; it is not clamped again against morale at this
        // point.
        txTarget.adjustCost(world, amount);
    }

    public final Unit resolveTarget (World world)
    {
        return world.getActorFor(target);
    }

    public BoostSpell ()
    {
        // No need to do anything.
    }

    public static Count setTarget (BoostSpell message, Count target)
    {
        message.target = target;
        return target;
    }

    public final int getAmount ()
    {
        return this.amount;
    }

    public static int setAmount (BoostSpell message, int amount)
    {
        message.amount = amount;
        return amount;
    }

    public static BoostSpell roll (World world, Unit currentUnit)
    {
        GameBalance balance = world.getBoard().getBalance();
        // The chance value is drawn on every call, before the unit's activity is checked, and
        // compared with the balance chance on a scale of 10000.
        int         variant = world.getTurnCounter().nextInt(10000);

        if (variant < balance.getBoostChance())
        {
            Unit affected = currentUnit;

            // An inactive unit yields no message, even though the chance value has already been
            // drawn.
            if (!affected.isActive())
                affected = null;

            int amount = 0x0000;

            if (affected != null)
            {
                int min = balance.getBoostMin();
                int max = balance.getBoostMax();

                // The range includes both ends: min 5 and max 15 give 5 + nextInt(11), which is
                // 5..15.
                amount = min + world.getTurnCounter().nextInt((max - min) + 0x0001);

                if (world.getRuleFlags().isBonusEnabled())
                {
                    RankingTable table    = RankingTable.create(world.getScenario());
                    int          position = table.positionPercent(affected);

                    // Positive amounts grow by the position percent: 10 at position 40 becomes 10
                    // + 4 = 14. Negative amounts shrink toward zero: -10 at position 40 becomes
                    // -10 * 60 / 100 = -6.
                    if (amount >= 0)
                        amount += (position * amount) / 100;
                    else
                        amount  = (amount * (100 - position)) / 100;
                }

                int morale = affected.getMorale(world);

                // Morale 95 with amount 14 is cut to 5, and morale 3 with amount -6 becomes -3, so
                // the result stays within 0..100.
                if ((morale + amount) > 100)
                    amount = 100 - morale;
                else if ((morale + amount) < 0)
                    amount = -morale;

                // A zero amount, whether rolled or produced by clamping, yields no message.
                if (amount == 0)
                    affected = null;
            }

            if (affected != null)
            {
                BoostSpell boostEvent = new BoostSpell();

                boostEvent.target = affected.getPositionValue();
                boostEvent.amount = amount;

                return boostEvent;
            }
        }

        return null;
    }

    @Override
    public int getType()
    {
        return 914;
    }

    @Override
    public void writePayload (World world)
    {
    }
}
