package app.diplomacy;

import app.civ.Element;
import app.format.number.PlainDecimalFormat;
import app.game.save.World;
import app.math.MathUtils;
import app.model.card.Card;

/**
 * {@link Bonus} used when no specific card is given, holding every component of the
 * bonus of a unit separately.
 *
 * @see Bonus
 */
public final class Summary extends Bonus
{
    // ================= Constructor =================
    public Summary(){
        super((Card) null);
    }

    /**
     * Create summary and return bonuses for the provided unit within {@code world}.
     *
     * @param world engine world
     * @param unit  unit to summarize bonuses for
     * @return computed {@code Summary} instance
     */
    public static Summary create(final World world, final Unit unit)
    {
        final Summary result = new Summary();

        result.apply(world, unit);

        return result;
    }

    // ================= Utility Helpers =================
    /**
     * Returns a share of the unit's passive, aura and buff totals when its envelope
     * has a part other than the unit, scaled by the envelope's profile percentage.
     *
     * @param world   engine world
     * @param unit    unit whose envelope is examined
     * @return ally bonus of this unit, or {@code 0}
     */
    public static int allyBonus(final World world, final Unit unit)
    {
        int target = 0;

        final Envelope envelope = unit.getPath();

        if (envelope != null)
        {
            Unit part = envelope.getPart();

            if (part != null && !part.equals(unit))
            {
                // Any profile percentage scales the sum; at 50 percent, a sum of 200 gives 100.
                target += ((Summary.passiveTotal(world, unit) + aggregateAura(world, unit) + buffTotal(world,
                        unit)) * envelope.getProfile().getPercent() / 100);
            }
        }

        return target;
    }

    /**
     * Returns 20% of the unit's passive, aura and buff totals when the unit has the
     * protector stance toward any unit of the world.
     *
     * @param world   engine world
     * @param unit    unit evaluating the bonus
     * @return protector bonus or {@code 0}
     */
    public static int protectorBonus(final World world, final Unit unit)
    {
        int target = 0;

        for (int i = 0; i < world.getSessionCount(); i++)
        {
            // Looks for at least one unit the stance is PROTECTOR toward; it loops up to the
            // session count.
            if (unit.getVisual().getStance(world.getUnitAt(i)) == Stance.PROTECTOR)
            {
                target = 1;
                break;
            }
        }

        // Gives 20 percent with integer division; for example a sum of 99 gives 19.
        return target != 0 ? (Summary.passiveTotal(world, unit) + aggregateAura(world, unit) + Summary.buffTotal(world,
                unit)) * 20 / 100 : 0;
    }

    /**
     * When the unit is the part of its envelope, sums the ally bonuses of the other
     * units sharing that envelope.
     *
     * @param world   engine world
     * @param unit    candidate unit to receive the leader bonus
     * @return leader bonus or {@code 0}
     */
    public static int leaderBonus(final World world, final Unit unit)
    {
        int result = 0;

        final Envelope envelope = unit.getPath();

        if (envelope != null)
        {
            Unit part = envelope.getPart();

            if (part != null && part.equals(unit))
            {
                for (int it = 0; it < world.getSessionCount(); it++)
                {
                    Unit other = world.getUnitAt(it);

                    // The unit itself is skipped; each of the other members adds its own ally
                    // bonus.
                    if (!other.equals(unit) && other.getPath() != null && other.getPath().equals(envelope))
                        result += allyBonus(world, other);
                }
            }
        }

        return result;
    }

    /**
     * Sums {@link #valueFor(World, Unit, Element)} over all pieces within {@code world}.
     *
     * @param world engine world
     * @param unit  target unit
     * @return total aura contribution
     */
    public static int aggregateAura(final World world, final Unit unit)
    {
        int sum = 0;

        for (int it = 0; it < world.getPieceCount(); it++)
        {
            final Element element = world.getPieceAt(it);

            sum += valueFor(world, unit, element);
        }

        return sum;
    }

    /**
     * Sums buffs from the unit's pieces: ranked tooltips scaled by the unit's defense,
     * otherwise linked bonuses for the world's current card.
     *
     * @param world   engine world
     * @param unit    target unit
     * @return total buff value
     */
    public static int buffTotal(final World world, final Unit unit)
    {
        int sum = 0;

        final int bonusM = unit.getStats().getDefense();

        for (int i = 0; i < world.getPieceCount(); i++)
        {
            final Element element = world.getPieceAt(i);

            int delta = 0;

            if ((element.hasSize() && unit.equals(element.getSize().getOwner())) || (unit.equals(element.getPosition().getOwner())))
            {
                if (element.hasTooltip() && element.getTooltip().getSource().isRanked())
                    delta = ((element.getTooltip().getEnhancedOutput() * (bonusM + 100)) / 100);
                else if (element.hasLink())
                {
                    delta = element.getLink().computeBonus(world, world.getCurrentCard());
                }
                else
                    continue;

                sum += delta;
            }
        }

        return sum;
    }

    /**
     * Sums {@link #bonusFor(World, Unit, Element)} over all pieces in {@code world}
     * when {@code Unit.isDisabled(world)} is true, otherwise returns {@code 0}.
     *
     * @param world engine world
     * @param unit  target unit
     * @return aggregated passive bonus or {@code 0}
     */
    public static int passiveTotal(final World world, final Unit unit)
    {
        // The total is returned only while Unit.isDisabled(world) is true; otherwise it is 0.
        if (!Unit.isDisabled(world))
            return 0;

        int sum = 0;

        for (int it = 0; it < world.getPieceCount(); it++)
        {
            final Element elem = world.getPieceAt(it);

            sum += bonusFor(world, unit, elem);
        }

        return sum;
    }

    /**
     * Sums the protector bonuses of the units toward which the unit has the protectorate stance.
     *
     * @param world engine world
     * @param unit  the unit evaluating protectorate effects
     * @return shield bonus
     */
    public static int protectorTotal(final World world, final Unit unit)
    {
        int sum = 0;

        for (int it = 0; it < world.getSessionCount(); it++)
        {
            if (unit.getVisual().getStance(world.getUnitAt(it)) == Stance.PROTECTORATE)
                sum += protectorBonus(world, world.getUnitAt(it));
        }

        return sum;
    }

    // =================== Bonus Computation Core ===================
    /**
     * Main summary entry — assembles all bonus components for the unit.
     *
     * @param world engine world
     * @param it    unit being summarized
     */
    @Override
    public void apply(final World world, final Unit it)
    {
        final Card card = world.getCurrentCard();

        if (it != null)
        {
            base = passiveTotal(world, it);
            passive = aggregateAura(world, it);
            buff = buffTotal(world, it);
            shield = protectorTotal(world, it);
            this.aura = leaderBonus(world, it);

            // The return value is ignored here.
            getCombined();

            final int prev;

            //Derive the cap from the unit's health and danger ratios
            {
                // Gives the health as a ratio in millionths; the +1 keeps the division away from
                // zero when the maximum is 0.
                final int health = (int) ((it.getHealthRatio(world) * 1_000_000L) / (world.getBoard().getMaxValue() + 1L));

                int transfer = 0;
                if (health > 50_000)
                {
                    if (health < 570_000)
                    {
                        // Moves linearly from 0 at 50,000 to 1,000,000 at 570,000; for example
                        // 310,000 gives 500,000.
                        transfer = (int) ((1_000_000 * (health - 50_000L)) / (570_000 - 50_000));
                        if (transfer <= 0)
                            transfer = 0;
                    }
                    else
                        transfer = 1_000_000;
                }

                final int propulsion = (int) ((it.getDanger(world) * 1_000_000L) / (world.getBoard().getCachedStat(world) + 1L));

                if (propulsion > 50_000)
                {
                    if (propulsion < 350_000)
                    {
                        // The danger ratio is mapped between 50,000 and 350,000, and the larger of
                        // it and the health factor is kept.
                        int propulsionStreamingMultiplier = (int) ((1_000_000 * (propulsion - 50_000L)) / (350_000 - 50_000));
                        if (propulsionStreamingMultiplier > transfer)
                            transfer = propulsionStreamingMultiplier;

                    }
                    else
                        transfer = 1_000_000;
                }

                prev = (base + passive + buff) * 75 / 100;

                if (transfer == 0)
                    this.cap = 0;
                else
                {
                    // Divides by the integer square root of transfer, which is never zero because
                    // transfer is at least 1 here; for example transfer 1,000,000 gives a square
                    // root of 1000, so sumSum is prev / 5 and cap comes to 80% of prev.
                    final int sumSum = (int) ((prev * 1_000L) / MathUtils.intSqrt(transfer)) / 5;
                    // sumSum is capped at prev, so cap does not go below zero when prev is
                    // non-negative.
                    this.cap = prev - ((sumSum > prev) ? prev : sumSum);
                }
            }

            if (it.getHealthValue() < 0)
            {
                // A negative health value is turned into a positive penalty, scaled by the rule
                // value as a percentage.
                retaliation = -(it.getHealthValue() * world.getBoard().getRules().getValue()) / 100;

                // The result is at least 1 whenever health is negative, even after rounding.
                if (retaliation <= 0)
                    retaliation = 1;
            }
            else
                retaliation = 0;

            //Sum contributions of the unit's own pieces
            {
                counter = 0;
                attackBonus = 0;
                critical = 0;
                for (int i = 0; i < world.getPieceCount(); i++)
                {
                    Element element = world.getPieceAt(i);

                    if (element.hasSize() && it.equals(element.getSize().getOwner()))
                    {
                        if (element.hasLink())
                        {
                            counter += element.getLink().hiddenBonus(world, it);
                            attackBonus += element.getLink().scaledCost(world, card);

                        }

                        if (element.hasText())
                        {
                            int ratio = element.getText().getCardCount(card) * it.getBaseStatValue().getPercent();

                            //Divide by 100, rounding up
                            int increase = ratio / 100;
                            // This is ceiling division; a ratio of 250 gives 3.
                            if (increase * 100 < ratio)
                                increase++;

                            critical += increase;
                        }
                    }
                }
            }

            //Invention share of the passive sum, capped by the invention's maximum.
            {
                Invention invention = it.getOrder();

                if (invention != null)
                {
                    // Morale is a percentage of the aura sum stored in passive; the result is
                    // capped at the invention's maximum minus the default cost.
                    reserve = passive * it.getMoraleValue() / 100;

                    if (it.getDefaultCost() + reserve > invention.getBuildCost(card))
                        reserve = invention.getBuildCost(card) - it.getDefaultCost();
                }
                else
                    reserve = 0;
            }

            guard = protectorBonus(world, it);
            heal = allyBonus(world, it);
        }
        else
        {
            base = 0;
            passive = 0;
            buff = 0;
            shield = 0;
            aura = 0;
            cap = 0;
            counter = 0;
            retaliation = 0;
            attackBonus = 0;
            critical = 0;
            reserve = 0;
            guard = 0;
            heal = 0;
        }
    }

    @Override
    public int getBonus()
    {
        // getBonus adds up the positive parts, and computeTotal adds up the parts that are then
        // taken off in getNet.
        return base + passive + buff + shield + aura;
    }

    @Override
    public int computeTotal()
    {
        return cap + counter + retaliation + attackBonus + critical + reserve + guard + heal;
    }

    // =================== Getters ===================
    /**
     * Return the attack bonus component.
     *
     * @return the attack bonus component
     */
    public int getAttackBonus()
    {
        return attackBonus;
    }

    /**
     * Return the retaliation component.
     *
     * @return the retaliation component
     */
    public int getRetaliation()
    {
        return retaliation;
    }

    /**
     * Return the critical component.
     *
     * @return the critical component
     */
    public int getCritical()
    {
        return critical;
    }

    /**
     * Return the reserve component.
     *
     * @return the reserve component
     */
    public int getReserve()
    {
        return reserve;
    }

    /**
     * Return the guard component.
     *
     * @return the guard component
     */
    public int getGuard()
    {
        return guard;
    }

    /**
     * Return the aura/leadership component.
     *
     * @return the aura/leadership component
     */
    public int getAura()
    {
        return aura;
    }

    /**
     * Return the passive component.
     *
     * @return the passive component
     */
    public int getPassive()
    {
        return passive;
    }

    /**
     * Return the buff component.
     *
     * @return the buff component
     */
    public int getBuff()
    {
        return buff;
    }

    /**
     * Return base field.
     *
     * @return base field
     */
    public int getBase()
    {
        return base;
    }

    /**
     * Return the protectorate shield component.
     *
     * @return the protectorate shield component
     */
    public int getShield()
    {
        return shield;
    }

    /**
     * Return the cap component.
     *
     * @return the cap component
     */
    public int getCap()
    {
        return cap;
    }

    /**
     * Return the heal component.
     *
     * @return the heal component
     */
    public int getHeal()
    {
        return heal;
    }

    /**
     * Return the counter component.
     *
     * @return the counter component
     */
    public int getCounter()
    {
        return counter;
    }

    // =================== Local Bonus/value Helpers ===================
    /**
     * Convenience: compute bonus for element for a unit using its link's stats (if present).
     *
     * @param world engine world
     * @param unit  target unit
     * @param element provider to query
     * @return bonus contribution or {@code 0}
     */
    public static int bonusFor(final World world, final Unit unit, final Element element)
    {
        return bonusFor(world, unit, element, element.hasLink() ? element.getLink().getOwner() : null);
    }

    /**
     * Compute bonus total for element for a unit and explicit stats.
     *
     * @param world engine world
     * @param unit  target unit
     * @param element provider used as contributor
     * @param stats explicit stats
     * @return bonus contribution or {@code 0}
     */
    public static int bonusFor(final World world, final Unit unit, final Element element, final Stats stats)
    {
        // A piece counts when the unit owns its size or occupies its position; link stats that are
        // absent come in as null.
        if ((element.hasSize() && unit.equals(element.getSize().getOwner())) || (unit.equals(element.getPosition().getOwner())))
        {

            if (element.hasLink())
                return element.getLink().computeOffense(world, unit, stats);
        }

        return 0;
    }

    /**
     * Convenience: compute value for element for a unit using its link's stats (if present).
     *
     * @param world engine world
     * @param unit  target unit
     * @param element provider to query
     * @return value contribution or {@code 0}
     */
    public static int valueFor(final World world, final Unit unit, final Element element)
    {
        return valueFor(world, unit, element, element.hasLink() ? element.getLink().getOwner() : null);
    }

    /**
     * Compute value total for element for a unit and explicit stats.
     *
     * @param world engine world
     * @param unit  target unit
     * @param element provider used as contributor
     * @param stats explicit stats
     * @return value contribution or {@code 0}
     */
    public static int valueFor(final World world, final Unit unit, final Element element, final Stats stats)
    {
        if ((element.hasSize() && unit.equals(element.getSize().getOwner())) || (unit.equals(element.getPosition().getOwner())))
        {
            if (element.hasLink())
                return element.getLink().computeDefenseValue(world, unit, stats);
        }

        return 0;
    }

    /**
     * The nation's wealth: what it holds of the world's currency (Updater prices its trade and
     * festival offers as a percent of it).
     *
     * @param world engine world
     * @param unit  nation whose wealth is read
     * @return the unit's amount of the currency card
     */
    public static int getWealth(final World world, final Unit unit)
    {
        return unit.getEffectOn(world.getCurrency());
    }

    // =================== Formatting Utilities ===================
    /**
     * Format a numeric value for human-readable output using plain decimal formatting.
     *
     * @param value numeric value to format
     * @return formatted numeric string
     */
    public static String format(final int value)
    {
        return PlainDecimalFormat.PLAIN.format(value);
    }

// ====================== Private Fields ======================
    /**
     * Leader bonus from the units sharing the unit's envelope.
     */
    private int aura;

    /**
     * Sum of {@link #valueFor(World, Unit, Element)} over all pieces.
     */
    private int passive;

    /**
     * Buff total from the unit's pieces.
     */
    private int buff;

    /**
     * Sum of {@link #bonusFor(World, Unit, Element)} over all pieces.
     */
    private int base;

    /**
     * Protector bonuses of the units toward which the unit has the protectorate stance.
     */
    private int shield;

    /**
     * Value derived from the unit's health and danger ratios.
     */
    private int cap;

    /**
     * Protector bonus of the unit.
     */
    private int guard;

    /**
     * Ally bonus from the unit's envelope.
     */
    private int heal;

    /**
     * Unit bonuses from the unit's linked pieces.
     */
    private int counter;

    /**
     * Component derived from a negative health value.
     */
    private int retaliation;

    /**
     * Costs from the unit's linked pieces.
     */
    private int attackBonus;

    /**
     * Text values of the unit's pieces scaled by its base defense, rounded up.
     */
    private int critical;

    /**
     * Invention share of the passive sum, capped by the invention's maximum.
     */
    private int reserve;
}
