package app.diplomacy;

import app.civ.Element;
import app.game.save.World;
import app.model.card.Card;

/**
 * Describes the bonus of a unit for a card.
 *
 * <p><strong>Core fields:</strong></p>
 * <ul>
 *   <li>{@code stats} – card to which this bonus is applied</li>
 * </ul>
 */
public abstract class Bonus
{
    /**
     * Card to which this bonus is applied.
     */
    private Card stats;

    /**
     * Computes the total of this bonus's components.
     */
    public abstract int computeTotal();

    /**
     * Recomputes the components of this bonus for the given unit.
     *
     * @param world the world being simulated
     * @param unit the unit to evaluate ({@code null} resets all components to zero)
     */
    public abstract void apply(World world, Unit unit);

    public abstract  int getBonus();

    /**
     * Factory method that decides which {@link Bonus} implementation to use.
     *
     * <p>Selection logic:</p>
     * <ul>
     *   <li>If {@code card} is {@code null} or unset: {@link Summary}</li>
     *   <li>If card is active : {@link YieldCalculator}</li>
     *   <li>Otherwise: {@link Basic}</li>
     * </ul>
     *
     */
    public static Bonus create(final World world, final Unit unit, final Card card)
    {
        // A null card or an unset card falls back to Summary, which works from the world's current
        // card.
        if (card == null || card.isUnset())
        {
            return Summary.create(world, unit);
        }

        if (card.isActive())
            return YieldCalculator.create(world, unit);

        return Basic.create(world, unit, card);
    }

    /**
     * Returns the card instance for this bonus (may be {@code null}).
     *
     * @return the card instance for this bonus
     */
    public final Card getStats()
    {
        return stats;
    }

    /**
     * Creates a new {@code Bonus} instance.
     *
     * @param stats the card for this bonus (may be {@code null})
     */
    public Bonus(final Card stats)
    {
        this.stats = stats;
    }

    /**
     * Returns the net bonus: combined bonus minus total.
     *
     * @return the net bonus: combined bonus minus total
     */
    public final int getNet()
    {
        // Net is the combined value minus the total; for example a combined 120 with a total 50
        // gives 70.
        return getCombined() - getTotal();
    }

    /**
     * Computes the total of this bonus.
     *
     * <p>Delegates to {@link #computeTotal()}.</p>
     *
     * @return the total of this bonus
     */
    public final int getTotal()
    {
        return computeTotal();
    }

    /**
     * Returns the combined bonus for this instance.
     *
     * @return the combined bonus for this instance
     */
    public final int getCombined()
    {
        return getBonus();
    }

    // =================== Inner Classes ===================

    /**
     * Basic {@link Bonus} implementation for a specific card, tracking base,
     * passive, equipment and aura contributions.
     */
    private static final class Basic extends Bonus
    {
        // ================= Constructor =================
        public Basic(final Card stats)
        {
            super(stats);
        }

        /**
         * Create and apply a new {@code Basic} bonus for the provided unit and card.
         *
         * @param world engine world used for contributors
         * @param it    unit owner to evaluate bonuses for
         * @param card  card to evaluate
         * @return a computed {@code Basic} instance
         */
        public static Basic create(final World world, final Unit it, final Card card)
        {
            final Basic result = new Basic(card);

            result.apply(world, it);

            return result;
        }

        // =================== Computation Methods ===================
        /**
         * Sums base contributions from the pieces of {@code it}: tooltips whose source
         * is {@code card} scaled by the unit's defense, otherwise linked bonuses.
         *
         * @param world   engine world
         * @param it      unit owner
         * @param card    card to evaluate
         * @return sum of base contributions when applicable
         */
        public static int sumBase(final World world, final Unit it, final Card card)
        {
            int sum = 0;

            // The unit's defense works as a percentage boost; for a tooltip amount of 50 and a
            // defense of 20, the share is 50 * 120 / 100 = 60.
            final int bonusM = it.getStats().getDefense();

            for (int i = 0; i < world.getPieceCount(); i++)
            {
                final Element element = world.getPieceAt(i);

                int delta = 0;

                // A piece counts when the unit owns it through its size or occupies its position.
                if ((element.hasSize() && it.equals(element.getSize().getOwner())) || (it.equals(element.getPosition().getOwner())))
                {
                    if (element.hasTooltip() && card.equals(element.getTooltip().getStats().getBaseItemValue()))
                        delta = ((element.getTooltip().getEnhancedOutput() * (bonusM + 100)) / 100);
                    else if (element.hasLink())
                    {
                        delta = element.getLink().computeBonus(world, card);

                    }
                    else
                        continue;

                    sum += delta;
                }
            }

            return sum;
        }

        @Override
        public int getBonus()
        {
            return base;
        }

        @Override
        public void apply(final World world, final Unit unit)
        {
            if (unit != null)
            {
                final Card card = getStats();

                // base must be set before getCombined is called, since getBonus returns base.
                base = sumBase(world, unit, card);

                int bonus = getCombined();

                passive = 0;

                //Sum costs of the unit's own linked pieces
                for (int i = 0; i < world.getPieceCount(); i++)
                {
                    final Element element = world.getPieceAt(i);

                    if (element.hasSize() && unit.equals(element.getSize().getOwner()))
                    {
                        if (element.hasLink())
                        {
                            passive += element.getLink().scaledCost(world, card);
                        }
                    }
                }

                {
                    Invention invention = unit.getOrder();

                    if (invention != null)
                    {
                        // Morale is a percentage of the combined bonus; for example 200 at 30
                        // gives 60, which is then capped so the cost plus the equipment never goes
                        // above the invention's maximum.
                        equipment = ((bonus * unit.getMoraleValue()) / 100);

                        //Cap by the invention's maximum for the card.
                        if (unit.getCostMatrixValue(card) + equipment > invention.getBuildCost(card))
                            equipment = invention.getBuildCost(card) - unit.getCostMatrixValue(card);

                    }
                    else
                        equipment = 0;
                }


                final int level = card.getRank();
                // The rank is a percentage; an effect of 80 at rank 25 gives an aura of 20.
                aura = ((unit.getEffectOn(card) * level) / 100);

                // Net uses aura, equipment and passive as they stand at this point, so this must
                // come after all three are set.
                final int net = getNet();

                int outside = (unit.getEffectOn(card) + net);

                //A negative result is taken from the equipment share first, the rest from the passive sum
                if (outside < 0)
                    if (-outside <= equipment)
                        equipment -= -outside;
                    else
                    {
                        passive -= (-outside - equipment);
                        equipment = 0;
                    }
            }
            else
            {
                // A null unit resets every part to zero, so both getBonus and computeTotal return
                // 0.
                base = 0;
                passive = 0;
                equipment = 0;
                aura = 0;
            }
        }

        @Override
        public int computeTotal()
        {
            return aura + equipment + passive;
        }

        /**
         * Sum from base contributors.
         */
        private int base;

        //Sum of costs from the unit's linked pieces.
        private int passive;

        /**
         * Invention share of the base, capped by the invention's maximum for the card.
         */
        private int equipment;

        /**
         * Unit's effect on the card scaled by the card's rank.
         */
        private int aura;

    }
}
