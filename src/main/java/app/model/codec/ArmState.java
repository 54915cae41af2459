/*
 * Holds the combat state of one armed unit (current strength and its defend, attack and restore
 * orders) and, with the ArmDefinition reached through the owning unit's record, decides whether an
 * order may be given, what it costs and how much damage an exchange deals. The can* checks share
 * one sequence: order flag and definition gate, a move-point cost, link and host blocks, then
 * ownership or invention rules. computeDamage calls computeEffectiveValue for both sides, which
 * scales a strength-based score through a chain of integer percentage factors. ArmDefinition is
 * built by create, checked by validate, and charges card costs against a Unit's per-card values.
 */
package app.model.codec;

import app.brush.shape.ScenarioProvider;
import app.cache.StringMap;
import app.civ.Element;
import app.civ.ElementData;
import app.diplomacy.Invention;
import app.diplomacy.Stance;
import app.diplomacy.Unit;
import app.estate.codec.Target;
import app.estate.codec.UnitOrder;
import app.format.number.PlainDecimalFormat;
import app.game.map.Tile;
import app.game.save.World;
import app.glyph.error.RecoverableError;
import app.glyph.error.RuntimeWrapperException;
import app.loader2.NullableCodec;
import app.math.MathUtils;
import app.model.card.Card;
import game.map.hex.Level;

@SuppressWarnings({"WeakerAccess", "UnusedReturnValue", "UseOfObsoleteCollectionType", "unused"})
public final class ArmState extends UnitComponent
    {
    @SuppressWarnings("StaticVariableOfConcreteClass")
    public static final NullableCodec<ArmState, World> PROPERTY = new LayerCodec();
    // Current strength; setStrength keeps it between 0 and the definition's maximum, but createFor
    // writes the field directly.
    int strength;
    // The three order flags: isReady is true only while all are false, and each can* check refuses
    // while its own flag is already set.
    boolean defending;
    boolean attacking;
    boolean restoring;
    // Display text built by getLevelText and reused until the combined strength changes.
    private String levelText;
    // Saved from version 2 (LayerCodec): a hidden arm gets TileRenderer's disabled badge and no
    // own-piece marker.
    boolean hidden;
    // Saved from version 2: the size bonus an unowned or locked arm adds to its armor base
    // (TurnState) and the terrain rules under which a terrain-bound piece faces one direction past
    // its move (Movement).
    private final Bulk size = new Bulk();
    private final TerrainRules terrainRules = new TerrainRules();

    /** The movement stats of the arm's element (its MoveUnit part). */
    public MoveUnit.Stats getMovement()
        {
        return getUnit().getText().getStats();
        }

    public Bulk getSize()
        {
        return size;
        }

    public TerrainRules getTerrainRules()
        {
        return terrainRules;
        }

    // The value field is package-visible, so only code in this package sets it; everyone else
    // reads it through getValue.
    public static final class Bulk
        {
        int value;

        public int getValue()
            {
            return value;
            }
        }

    public static final class TerrainRules
        {
        boolean terrainBound;

        public boolean isTerrainBound()
            {
            return terrainBound;
            }
        }

    public boolean isVisible()
        {
        return !hidden;
        }

    // The world argument is not consulted; the answer depends only on the hidden flag.
    public boolean isVisibleTo(World world)
        {
        return isVisible();
        }

    // CityActionPanel's move button opens the offense dialog and its alternative move button the
    // defense dialog, which TileActionPanel offers when the arm can attack and can defend.
    public boolean isMovable()
        {
        return canAttack();
        }

    // Mirrors canDefend, so it turns false once the defend order is active.
    public boolean isFixable()
        {
        return canDefend();
        }

    /** The attack range: canEngage's distance limit, which MoveUnit scans the tiles within. */
    public Range getRange()
        {
        // Built fresh on each call from the definition's speed factor, the same limit that
        // canEngage and computeDamage compare distances against.
        return new Range(getDefinition().getSpeedFactor());
        }

    public static final class Range
        {
        final int limit;

        Range(int limit)
            {
            this.limit = limit;
            }

        public int getLimit()
            {
            return limit;
            }
        }

    /** Ready while the arm is in none of its orders (defend, attack, restore). */
    public boolean isReady()
        {
        return !defending && !attacking && !restoring;
        }

    // Saved from version 2: an offset template faces one direction further toward what it attacks
    // (MovementOrder).
    private final Template template = new Template();

    public Template getTemplate()
        {
        return template;
        }

    public static final class Template
        {
        boolean offset;

        public boolean isOffset()
            {
            return offset;
            }
        }
        // Cache for the level text: it is only rebuilt
        // when the combined strength changes.
    private int lastLevel = -1330;

    public int getDefenseBonus()
        {
        // Returns the definition's bonus only while the defend order is active and 0 otherwise, so
        // callers need not test the flag.
        if (defending)
            return getDefinition().getDefenseBonus();
        return 0;
        }

    public Invention getDefenseSource()
        {
        return getDefinition().getDefenseTerrain();
        }

    public int getDefenseBase()
        {
        // The definition's defense points, which canDefend treats as the move-point cost of the
        // defend order.
        return getDefinition().getDefensePoints();
        }

    public final int getOffenseBonus()
        {
        // Returns the definition's offense points only while attacking, 0 otherwise.
        if (attacking)
            return getDefinition().getOffensePoints();
        return 0;
        }

    public final Invention getOffenseSource()
        {
        return getDefinition().getOffenseTerrain();
        }

    public int getOffenseBase()
        {
        // The offense range, which canAttack treats as the move-point cost of attacking.
        return getDefinition().getOffenseRange();
        }


    public int getRestoreAmount()
        {
        // Caps the restore at the missing strength: with max 100, strength 90 and restore bonus 25
        // the amount is 10, and at full strength it is 0.
        int restore = getDefinition().getRestoreBonus();

        if ((getMaxStrength() - strength) <
            restore)
            return getMaxStrength() - strength;
        else
            return restore;
        }

    public int getRestoreValue()
     {
     // Scales the restore range by the share of a full restore that will happen: amount 10, range
     // 4 and bonus 25 give 40/25 = 1 after integer division. It divides by the restore bonus, so
     // canRetreatFrom checks hasRestoreBonus before calling it.
     int restore = getRestoreAmount();
     return
         (restore *
          getDefinition().getRestoreRange()) /
         getDefinition().getRestoreBonus();
     }

    public ArmDefinition getDefinition()
        {
        // Looked up through the owning unit's record on every call rather than cached on this
        // component.
        return getUnit().getRecord().getStyle();
        }

    public int getStrength()
        {
        return strength;
        }

    public int getCombinedStrength()
     {
     int result = getStrength();

     // Contained children add their strength only when the unit has a border whose config allows
     // extras; children without an arm style add nothing.
     if (getUnit().hasBorder() &&
         getUnit().getBorder().getConfig().isAllowsExtra())
         {
         for (int loop = 0; loop < getUnit().getBorder().count(); loop++)
             {
             Element child = getUnit().getBorder().getAt(loop);

             if (child.hasStyle())
                 result += child.getStyle().getStrength();
             }
         }

     return result;
     }

    public String getLevelText()
     {
     int combStrength = getCombinedStrength();

     if (lastLevel != combStrength)
         {
         lastLevel = combStrength;
         // The level is a tenth of the combined strength, capped at 99: 57 gives 5, and 1234 gives
         // 123, shown as 99.
         int level = combStrength / 10;

         if (level > 99)
             level = 99;

         levelText = String.valueOf(level);
         }

     return levelText;
     }

    public int getMaxStrength()
        {
        return getDefinition().getMaxStrength();
        }

    // Integer division rounds down: a max of 30 gives 750/100 = 7.
    public int getRestoreThreshold()
        {
        // threshold at 25%
        return (getMaxStrength() * 25) / 100;
        }

    public final boolean isRestoring()
        {
        return restoring;
        }

    public final boolean isDefending()
        {
        return defending;
        }

    public final boolean isAttacking()
        {
        return attacking;
        }

    public boolean isFullStrength()
        {
        // Exact equality is enough here, because setStrength clamps the value at the maximum.
        return getStrength() == getMaxStrength();
        }

    public String getStrengthText()
        {
        return
            PlainDecimalFormat.PLAIN.formatRatio(
                getStrength(), 10L);
        }

    public String getMaxStrengthText()
        {
        return
            PlainDecimalFormat.PLAIN.formatRatio(
                getMaxStrength(), 10L);
        }

    public void setStrength(
        final int strength)
        {
        // Clamps instead of rejecting: -5 becomes 0, and anything above the maximum becomes the
        // maximum.
        this.strength = MathUtils.clamp(strength, 0, getMaxStrength());
        }

    public final void setRestoring(
         final boolean restoring)
         {
         this.restoring = restoring;
         }


    ArmState()
        {
        super();
        }

    public final void setAttacking(
        final boolean attacking)
        {
        // Allow setting it back to 'false',
        // just not 'true'.

        if (this.attacking != attacking)
            {
            // Throws only when switching the order on while the definition has zero offense
            // points; setting the current value again returns before any definition lookup.
            if (attacking && !getDefinition().hasOffensePoints())
                {
                throw new RuntimeWrapperException("Setting offense is not " +
                    "possible for " + getUnit().getRecord() + ".");
                }

            this.attacking = attacking;
            }
        }

    public final void setDefending(
        final boolean defending)
        {
        if (this.defending != defending)
            {
            // Throws only when switching on while the defense bonus is zero; turning it off is
            // always accepted.
            if (defending && !getDefinition().hasDefenseBonus())
                {
                throw new RuntimeWrapperException("Setting defense is not " +
                    "possible for " + getUnit().getRecord() + ".");
                }

            this.defending = defending;
            }
        }

    public void revertDefense(
        final Unit owner)
        {
        // Delegates to the definition, which lowers the owner's per-card values by each defense
        // cost; the defending flag is left unchanged.
        getDefinition().removeDefenseBonus(owner);
        }

    public void revertOffense(
        final Unit owner)
        {
        getDefinition().removeOffenseBonus(owner);
        }

    public void applyRestore(
        final Unit owner)
        {
        // The charge uses getRestoreAmount at call time, and that amount shrinks as strength
        // rises, so calling this after strength has been raised charges less.
        getDefinition().applyRestoreCost(
            owner, getRestoreAmount());
        }

    public Element findOpponent(final Tile tile)
        {
        // Scans the levels in the order getValues returns them and stops at the first attackable
        // element, so an earlier level wins when several qualify.
        for (int loop = 0; loop < Level.getValues().length; loop++)
            {
            Element contained = tile.getElement(Level.getValues()[loop]);

            // An element with a border is replaced by its top host, so the check targets the
            // outermost carrier and not the piece inside it.
            if (contained != null && contained.hasBorder())
                contained = contained.getBorder().getTopHost();

            // canAttackUnit refuses null, so empty levels are skipped without a separate check.
            if (canAttackUnit(contained))
                return contained;
            }

        return null;
        }

    public boolean canAttack()
        {
        // Refuses while already attacking, or when the definition has no offense points.
        if (attacking || !getDefinition().hasOffensePoints())
            return false;

        // With a positive range the move cost is the offense range, capped at the base move stat:
        // range 3 with base 2 needs 2 moves, and range 1 with base 2 needs 1. A range of 0 or less
        // skips the move check entirely.
        if (getDefinition().getOffenseRange() > 0)
            {
            if (getDefinition().getOffenseRange() <=
                getUnit().getText().getStats().getBase())
                {
                if (getUnit().getText().getMoves() <
                    getOffenseBase())
                    return false;
                }
            else
                {
                if (getUnit().getText().getMoves() < getUnit().getText().getStats().getBase())
                    return false;
                }
            }

        // The unit's own link blocks the order when it is busy, locked or detached.
        if (getUnit().hasLink())
            {
            Element thisUnit = getUnit();

            if (thisUnit.getLink().isBusy())
                return false;

            if (thisUnit.getLink().isLocked())
                return false;

            if (thisUnit.getLink().isDetached())
                return false;
            }

        // A host with a link blocks the order when busy or locked; the host's detached state is
        // not checked.
        if (getUnit().getPosition().isHosted() &&
            getUnit().getPosition().getHost().hasLink())
            {
            Element thisHost = getUnit().getPosition().getHost();

            if (thisHost.getLink().isBusy())
                return false;

            if (thisHost.getLink().isLocked())
                return false;
            }

        // A definition that requires hosting allows the order only while the unit is hosted.
        if (getDefinition().isRestoreHosted() &&
            !getUnit().getPosition().isHosted())
            return false;

        Unit owner;
        // The owner comes from the size part when there is one, otherwise from the position; with
        // no owner the order is refused.
        if (getUnit().hasSize())
             owner = getUnit().getSize().getOwner();
        else owner = getUnit().getPosition().getOwner();

        if (owner != null)
            {
            Invention offenseSource =
                getOffenseSource();

            // With no required invention any owner qualifies; otherwise the owner must hold that
            // invention.
            if (offenseSource == null)
                return true;

            return
                owner.hasInvention(
                    offenseSource);
            }

        return false;
        }

    public int getAverageBonus()
        {
        // Averages strength with every combat bonus value, counting strength as one extra entry:
        // strength 60 with bonuses 10 and 20 gives 90/3 = 30. With no bonuses the result is the
        // strength itself.
        int result  = getStrength();

        for (int loop = 0; loop < getDefinition().combatBonuses.size(); loop++)
            {
            Target table = getDefinition().combatBonuses.getKey(loop);
            int itemValue = getDefinition().combatBonuses.get(table);

            result += itemValue;
            }

        return result / (getDefinition().combatBonuses.size() + 1);
        }

    public static ArmState createFor(
        final ElementData data)
        {
        ArmState result = new ArmState();

        // The new flag is already false, so this call returns at once and never reaches
        // getDefinition.
        result.setDefending(false);
        // Starts at full strength from the data's style, written directly rather than through
        // setStrength.
        result.strength =
            data.getStyle().getMaxStrength();
        result.attacking = false;
        result.defending = false;
        result.restoring = false;

        return result;
        }

    public boolean canDefend()
        {
        // Same sequence as canAttack but with the defense flag, the defense invention and defense
        // points as the move cost; a zero defense bonus never allows defending.
        if (defending || !getDefinition().hasDefenseBonus())
            return false;

        // Move cost is the defense points capped at the base move stat; 0 or less skips the move
        // check.
        if (getDefinition().getDefensePoints() > 0)
            {
            if (getDefinition().getDefensePoints() <=
                getUnit().getText().getStats().getBase())
                {
                if (getUnit().getText().getMoves() <
                    getDefenseBase())
                    return false;
                }
            else
                {
                if (getUnit().getText().getMoves() < getUnit().getText().getStats().getBase())
                    return false;
                }
            }

        if (getUnit().hasLink())
            {
            Element thisUnit = getUnit();

            if (thisUnit.getLink().isBusy())
                return false;

            if (thisUnit.getLink().isLocked())
                return false;

            if (thisUnit.getLink().isDetached())
                return false;
            }

        if (getUnit().getPosition().isHosted() &&
            getUnit().getPosition().getHost().hasLink())
            {
            Element thisHost = getUnit().getPosition().getHost();

            if (thisHost.getLink().isBusy())
                return false;

            if (thisHost.getLink().isLocked())
                return false;
            }

        if (getDefinition().isRestoreHosted() &&
            !getUnit().getPosition().isHosted())
            return false;

        Unit owner;
        if (getUnit().hasSize())
             owner = getUnit().getSize().getOwner();
        else owner = getUnit().getPosition().getOwner();

        if (owner != null)
            {
            Invention defenseSource =
                getDefenseSource();

            if (defenseSource == null)
                return true;

            return
                owner.hasInvention(
                    defenseSource);
            }

        return false;
        }

    public final int getDefenseCost(final Card card)
        {
        return getDefinition().getDefenseCost(card);
        }

    public final int getOffenseCost(final Card card)
        {
        return getDefinition().getOffenseCost(card);
        }

    public int getRestoreCost(
         final Card card)
        {
        return getDefinition().getRestoreCostFor(card, getRestoreAmount());
        }

    public boolean canRetreatFrom(
         final World tile)
        {
        // Requires a nonzero restore bonus and missing strength; this test also keeps
        // getRestoreValue below from dividing by a zero bonus.
        if (!(getDefinition().hasRestoreBonus() &&
            (strength < getMaxStrength())))
            return false;

        // When the restore range is within the base move stat, the move cost is getRestoreValue
        // (the range scaled by the restore share); otherwise it is the base stat itself.
        if (getDefinition().getRestoreRange() > 0)
            {
            if (getDefinition().getRestoreRange() <=
                getUnit().getText().getStats().getBase())
                {
                if (getUnit().getText().getMoves() <
                    getRestoreValue())
                    return false;
                }
            else
                {
                if (getUnit().getText().getMoves() < getUnit().getText().getStats().getBase())
                    return false;
                }
            }

        if (getUnit().hasLink())
            {
            Element thisUnit = getUnit();

            if (thisUnit.getLink().isBusy())
                return false;

            if (thisUnit.getLink().isLocked())
                return false;

            if (thisUnit.getLink().isDetached())
                return false;
            }

        if (getUnit().getPosition().isHosted() &&
            getUnit().getPosition().getHost().hasLink())
            {
            Element thisHost = getUnit().getPosition().getHost();

            if (thisHost.getLink().isBusy())
                return false;

            if (thisHost.getLink().isLocked())
                return false;
            }

        if (getDefinition().isRestoreHosted() &&
            !getUnit().getPosition().isHosted())
            return false;

        // Last, the position's blocksRestore decides for the given World, which this method names
        // tile.
        return !getUnit().getPosition().blocksRestore(tile);
        }

    // True only if the owner covers every defense cost card; an empty cost map is always
    // affordable.
    public final boolean hasDefenseResources(final Unit owner)
        {
        return getDefinition().canAffordDefense(owner);
        }

    public final boolean hasOffenseResources(final Unit owner)
        {
        return getDefinition().canAffordOffense(owner);
        }

    // Uses the current restore amount, which the definition charges as 1 when it is 0.
    public final boolean canAffordRestore(final Unit owner)
        {
        return getDefinition().canAffordRestore(
            owner, getRestoreAmount());
        }

    public boolean canAttackUnit(final Element unit)
        {
        // Needs a target that has an arm style, and this unit must have both size and text parts;
        // findOpponent relies on the null target being refused here.
        if (unit == null || !unit.hasStyle() ||
            !getUnit().hasSize() || !getUnit().hasText())
            return false;

        // A target without a size part has no owner to compare, so it falls through to true.
        if (unit.hasSize())
            {
            // An owned target is refused unless our owner is at war with it; an unowned attacker
            // may attack any owned target.
            Unit friend         = getUnit().getSize().getOwner();
            Unit enemy = unit.getSize().getOwner();

            // Equal owners are never attackable, and that includes both sides being unowned.
            if (friend == enemy)
                return false;

            // An unowned target is attackable unless it has a link and a strength of exactly 1.
            if (enemy == null)
                return !unit.hasLink() ||
                    (unit.getStyle().getStrength() != 1);
            else
                if (!(friend == null) &&
                    !(friend.getVisual().getStance(enemy) ==
                        Stance.AT_WAR))
                    return false;
            }

        return true;
        }

    public boolean hasOpponent(final Tile tile)
        {
        return findOpponent(tile) != null;
        }

    public boolean canEngage(
        final Element     evitem,
        final int distance)
        {
        if (!canAttackUnit(evitem))
            return false;

        // A piece hosted by something with a text part engages only at distance 1 or less,
        // whatever its speed factor.
        if (getUnit().getPosition().isHosted() &&
            getUnit().getPosition().getHost().hasText())
            return distance <= 1;

        // Otherwise the speed factor is the reach: speed 3 covers distances 0 through 3.
        if (distance <= getDefinition().getSpeedFactor())
            return true;

        return false;
        }

    public int computeDamage(
        final World     sitem,
        final boolean     attacker,
        final Element rawElement,
        final Tile atile,
        final int distance)
        {
        // Stays 0 unless the opponent's arm could attack this unit and can also engage it at this
        // distance.
        int result = 0;

        if (rawElement.getStyle().canAttackUnit(
            getUnit()))
            {
            // Starts from the board rules' base damage.
            int stackResult =
                sitem.getBoard().getRules().getBaseDamage();
            int myValue;
            int otherValue;

            // The defender path splits the base by value shares. The attacker path subtracts what
            // the opponent would deal as defender, and that nested call takes this branch, so the
            // recursion goes only one level deep.
            if (!attacker)
                {
                // Inside this branch attacker is false, so iAmInZOC is true; only foeInZOC depends
                // on whether the tile lies within the opponent's speed factor.
                boolean iAmInZOC = !attacker ||
                    (getUnit().getPosition().getCoordinate().distanceTo(
                        atile.getPosition()) <= getDefinition().getSpeedFactor());

                boolean foeInZOC = attacker ||
                    (rawElement.getPosition().getCoordinate().distanceTo(
                        atile.getPosition()) <=
                            rawElement.getStyle().getDefinition().getSpeedFactor());

                // Each side is valued with its own stats against the other side's combat type.
                myValue =
                    computeEffectiveValue(
                        attacker,
                        atile,
                        rawElement.getStyle().getDefinition().getCombatType(),
                        iAmInZOC);

                otherValue =
                    rawElement.getStyle().computeEffectiveValue(
                        !attacker,
                        atile,
                        getDefinition().getCombatType(),
                        foeInZOC);

                int combinedValue = myValue + otherValue;

                // The base is split by the opponent's share of the combined value: base 30, mine
                // 100, theirs 200 gives 30*200/300 = 20. When both values are 0, the result is
                // half the base.
                if (combinedValue > 0)
                    {
                    // in some cases, it can be '0', because unit's strength
                    // has been set to '0'
                    stackResult = (stackResult * otherValue) /
                        combinedValue;
                    }
                else stackResult /= 2;
                }
            else stackResult -=
                rawElement.getStyle().computeDamage(
                    sitem, !attacker, getUnit(), atile, distance);

            if (rawElement.getStyle().canEngage(
                getUnit(), distance))
                {
                // Distance 2 divides by 1.5 and distance 3 by 2: base 30 at distance 3 gives
                // 3000/200 = 15.
                if (distance >= 2)
                    {
                    // 50% penalty per square of distance beyond the first.
                    stackResult = (100 * stackResult) /
                        (100 + (50 * (distance - 1)));
                    }

                result = stackResult;
                }
            }

        return result;
        }

    private int computeEffectiveValue(
        final boolean           attacker,
        final Tile       stile,
        final Target table,
        final boolean canQueryHost)
        {
        Element unit = getUnit();
        // The combat bonus against the opponent's type, as a percentage where 100 is neutral: a
        // bonus of 25 gives 125.
        int bonus =
            getDefinition().getCombatBonus(table) + 100;
        // strength in percent of the maximum, raised by contained units
        int strengthPercent = getStrength() * 100 / getMaxStrength();

        // Each contained child adds ratio × config value × child strength / 10000 to the percent.
        // Attacking uses the offense ratio and action points; defending uses the defense ratio and
        // extra count. Ratio 50, config 100 and child strength 40 add 20.
        if (unit.hasBorder())
            {
            if (attacker)
                {
                int totalStrength =
                    unit.getBorder().getConfig().getActionPoints();

                for (int loop = 0; loop < unit.getBorder().count(); loop++)
                    {
                    Element level = unit.getBorder().getAt(loop);

                    if (level.hasStyle())
                        strengthPercent +=
                            (level.getStyle().getDefinition().getOffenseRatio() *
                                totalStrength * level.getStyle().getStrength()) / 10000;
                    }
                }
            else
                {
                int totalStrength =
                    unit.getBorder().getConfig().getExtraCount();

                for (int loop = 0; loop < unit.getBorder().count(); loop++)
                    {
                    Element level = unit.getBorder().getAt(loop);

                    if (level.hasStyle())
                        strengthPercent +=
                            (level.getStyle().getDefinition().getDefenseRatio() *
                                totalStrength * level.getStyle().getStrength()) / 10000;
                    }
                }
            }

        int sqrtStrengthFormulaMod;

        // A negative percent is passed to the square root as 0.
        if (strengthPercent < 0)
            sqrtStrengthFormulaMod = 0;
        else sqrtStrengthFormulaMod = strengthPercent;

        // Evaluated left to right in int arithmetic: bonus 100 and strength 100 of 100 give
        // 100*100/100 = 100, then 10000, before the square-root factor. getMaxStrength must be
        // positive, which validate enforces.
        int result =
            bonus * strengthPercent / 100 *
            100 * MathUtils.intSqrt(sqrtStrengthFormulaMod) /
            MathUtils.intSqrt(getMaxStrength());

        // An active order raises the value by the style's own order bonus: an offense bonus of 50
        // multiplies by 150/100.
        if (attacker && isAttacking())
            result = (result *
                    (unit.getStyle().getOffenseBonus() + 100)) /
                100;

        if (!attacker && isDefending())
            result = (result *
                    (unit.getStyle().getDefenseBonus() + 100)) /
                100;

        // Only when canQueryHost is set does the host scale the value: first by the offense or
        // defense ratio if the host has a link, then by its action points or extra count read as a
        // percentage.
        if (canQueryHost && unit.getPosition().isHosted())
            {
            Element attached =
                unit.getPosition().getHost();

            if (attacker)
                {
                if (attached.hasLink())
                    result = (result * getDefinition().getOffenseRatio()) / 100;

                result = (result * attached.getBorder().getConfig().getActionPoints()) / 100;
                }
            else
                {
                if (attached.hasLink())
                    result = (result *
                        getDefinition().getDefenseRatio()) / 100;

                result = (result *
                     attached.getBorder().getConfig().getExtraCount()) / 100;
                }
            }

        // Each factor from here on truncates after its own step, so reordering them changes the
        // rounding; a penalty of 20 keeps 80 percent.
        if (unit.hasText())
            {
            result = (result * unit.getText().getStrength()) / 100;
            }

        if (unit.hasText())
            {
            result = (result * (100 - unit.getText().getPenaltyPercent())) / 100;
            }

        if (unit.hasLink())
            {
            result = (result * unit.getLink().getCombatPercent()) / 100;
            }

        // Restoring, each weather flag and encamping while defending each add a signed percentage;
        // validate keeps these above -100 so the factor stays positive.
        if (isRestoring())
            {
            result += (result * getDefinition().getConcealEffect()) / 100;
            }

        if (stile.getEnvironment().isFlaggedPositive())
            {
            result += (result * getDefinition().getRainEffect()) / 100;
            }

        if (stile.getEnvironment().isFlaggedNegative())
            {
            result += (result * getDefinition().getSnowEffect()) / 100;
            }

        if (!attacker && unit.hasText() &&
            unit.getText().getOrder() ==
                UnitOrder.ENCAMP)
            {
            // unit is encamped
            result += (result * getDefinition().getHideEffect()) / 100;
            }

        // With terrain effect 20 and value 1000, dense flora adds 200 and sparse flora adds
        // 1000*20/2/100 = 100; other flora adds nothing.
        if (stile.hasFlora())
            {
            int ev;

            switch (stile.getFlora())
                {
                case FLORA_PALM_DENSE:
                case FLORA_PINE_DENSE:
                    // dense flora: full terrain effect
                    ev = (result *
                        getDefinition().getTerrainEffect()) / 100;
                result += ev;
                break;

                case FLORA_PALM:
                case FLORA_PINE:
                    // sparse flora: half terrain effect
                    ev = (result * getDefinition().getTerrainEffect()) /
                        2 / 100;
                result += ev;
                break;

                default:
                    break;
                }
            }

        // A doubled size adds the value to itself in both branches, giving twice the value.
        if (unit.hasSize()) if (unit.getSize().isDoubled())
            {
            // doubled strength
            if (attacker)
                result += (result *
                        100) /
                    100;
            else result += (result *
                    100) /
                100;
            }

        return result;
        }

    // Arm stats that ArmState reads through getDefinition; the fields are package-visible and set
    // by create and the configure methods.
    public static final class ArmDefinition extends UnitSlot
        {
        public static final NullableCodec<ArmDefinition, ScenarioProvider> PROPERTY =
            new TroopCodec();
        int maxStrength;

        /**
         * The type the opponent's bonus table is looked up against; validate requires it to be
         * non-null.
         */
        Target combatType;
        /**
         * Percent bonuses keyed by the opponent's combat type; a missing key counts as 0.
         */
        StringMap<Target, Integer> combatBonuses;
        /**
         * Stored as a byte, and create casts into it, so values outside -128 to 127 wrap. It
         * serves as both engage reach and zone radius.
         */
        byte speedFactor;

        // Defense
        int defenseBonus;
        /**
         * Per-card costs, checked by canAffordDefense and subtracted by removeDefenseBonus.
         */
        StringMap<Card, Integer> defenseCosts;
        /**
         * The move-point cost of defending; validate rejects a positive value when the holder has
         * no text part.
         */
        int defensePoints;
        Invention defenseTerrain;

        // Offense
        int offensePoints;
        StringMap<Card, Integer> offenseCosts;
        /**
         * The move-point cost of attacking, subject to the same text-part rule in validate.
         */
        int offenseRange;
        Invention offenseTerrain;

        // Restore
        int restoreBonus;
        /**
         * Costs for a full restore of restoreBonus points; every charge scales linearly with the
         * amount restored.
         */
        StringMap<Card, Integer> restoreCosts;
        int restoreRange;
        int restoreAmount;
        boolean restoreHosted;

        // General effects
        int rainEffect;
        int snowEffect;
        int terrainEffect;

        /**
         * Conceal.
         */
        int concealEffect;

        /**
         * Hide.
         */
        int hideEffect;

        /**
         * Offense ratio.
         */
        int offenseRatio;

        /**
         * Defense ratio.
         */
        int defenseRatio;

        /**
         * A separate flag from restoreHosted: isHosted reads this field, while isRestoreHosted
         * reads restoreHosted.
         */
        boolean isRestoreHosted;
        /**
         * Derived from maxStrength by recalculateScaledMax; create refreshes it, so any other
         * change to maxStrength needs another call.
         */
        int scaledMaxStrength;

        boolean isRestoreHosted()
            {
            return restoreHosted;
            }

        boolean isHosted()
            {
            return isRestoreHosted;
            }

        void recalculateScaledMax()
            {
            scaledMaxStrength =
                MathUtils.intSqrt(maxStrength * 100);
            }

        public String getMaxStrengthText()
            {
            return
                PlainDecimalFormat.PLAIN.formatRatio(
                    getMaxStrength(), 10L);
            }

        ArmDefinition()
            {
            super();
            }

        public boolean hasDefenseBonus()
            {
            return defenseBonus != 0;
            }

        public boolean hasOffensePoints()
            {
            return offensePoints != 0;
            }

        boolean hasRestoreBonus()
            {
            return restoreBonus != 0;
            }

        public int getHideEffect()
            {
            return hideEffect;
            }

        public Target getCombatType()
            {
            return combatType;
            }

        public int getConcealEffect()
            {
            return concealEffect;
            }

        public final int getDefenseBonus()
            {
            return defenseBonus;
            }

        final Invention getDefenseTerrain()
            {
            return defenseTerrain;
            }

        final int getDefensePoints()
            {
            return defensePoints;
            }

        public int getDefenseRatio()
            {
            return defenseRatio;
            }

        public int getOffenseRatio()
            {
            return offenseRatio;
            }

        public final int getOffensePoints()
            {
            return offensePoints;
            }

        final Invention getOffenseTerrain()
            {
            return offenseTerrain;
            }

        final int getOffenseRange()
            {
            return offenseRange;
            }

        public int getRainEffect()
            {
            return rainEffect;
            }

        public final int getSpeedFactor()
            {
            return speedFactor;
            }

        public int getRestoreBonus()
            {
            return restoreBonus;
            }

        public int getRestoreRange()
            {
            return restoreRange;
            }

        public int getRestoreAmount()
            {
            return restoreAmount;
            }

        public int getSnowEffect()
            {
            return snowEffect;
            }

        public int getMaxStrength()
            {
            return maxStrength;
            }

        public int getScaledMaxStrength()
            {
            return scaledMaxStrength;
            }

        public int getTerrainEffect()
            {
            return terrainEffect;
            }

        /**
         * A ratio of exactly 100 leaves values unchanged, so any other value counts as a modifier.
         */
        public boolean hasDefenseModifier()
            {
            return defenseRatio != 100;
            }

        public boolean hasOffenseModifier()
            {
            return offenseRatio != 100;
            }

        void removeDefenseBonus(final Unit owner)
            {
            // Subtracts without checking affordability; canAffordDefense is the separate check.
            for (int loop = 0; loop < defenseCosts.size(); loop++)
                {
                Card card = defenseCosts.getKey(loop);

                int value =
                    defenseCosts.get(card);

                owner.setTerrainCostValue(
                    card, owner.getEffectOn(card) - value);
                }
            }

        public void removeOffenseBonus(
             final Unit owner)
            {
            for (int loop = 0; loop < offenseCosts.size(); loop++)
                {
                Card card = offenseCosts.getKey(loop);

                int value =
                    offenseCosts.get(card);

                owner.setTerrainCostValue(
                    card, owner.getEffectOn(card) - value);
                }
            }

        public int computeRelativeBonus(final ElementData rawData)
            {
            // Both sides use bonus + 100. With myValue 150 and otherValue 50 the result is
            // 50*49/200 = 12; when the sum is 0 or less it is 24.
            int myValue =
                getCombatBonusPercent(rawData.getStyle().getCombatType());

            int otherValue =
                rawData.getStyle().getCombatBonusPercent(
                    getCombatType());

            int result = myValue + otherValue;

            if (result > 0)
                result = (otherValue * 49) / result;
            else result = 24;

            // A slower opponent cuts the result to 70 percent, so 12 becomes 8.
            if (rawData.getStyle().getSpeedFactor() <
                getSpeedFactor())
                result = (result * 70) / 100;

            return result;
            }

        public final boolean canAffordOffense(
            final Unit owner)
            {
            for (int loop = 0; loop < offenseCosts.size(); loop++)
                {
                Card card = offenseCosts.getKey(loop);

                // Refuses at the first card whose owner value is below its cost; an empty map is
                // affordable.
                if (owner.getEffectOn(card) <
                    offenseCosts.get(card))
                    {
                    return false;
                    }
                }

            return true;
            }

        public final int getOffenseCost(
             final Card card)
            {
            Integer result =
                offenseCosts.get(card);

            if (result != null)
                return result;

            // returns 0 by default
            return 0;
            }

        void configureOffense(
            final int points,
            final StringMap<
                Card, Integer> costs,
            final int range,
            final Invention terrain)
            {
            offensePoints = points;
            offenseCosts = costs;
            offenseRange = range;
            offenseTerrain = terrain;
            }

        public void applyRestoreCost(
            final Unit owner,
            int restoreValue)
            {
            // a value of 0 is charged as 1
            if (restoreValue == 0)
                restoreValue = 1;

            // Each card's charge is value × full cost / restore bonus: bonus 25, cost 50 and value
            // 10 charge 20. The bonus must be nonzero.
            for (int loop = 0; loop < restoreCosts.size(); loop++)
                {
                Card card = restoreCosts.getKey(loop);

                // the cost is proportional to the restored amount
                int value =
                    (restoreValue * restoreCosts.get(card)) /
                    getRestoreBonus();

                owner.setTerrainCostValue(
                    card, owner.getEffectOn(card) - value);
                }
            }

        public final int getCombatBonus(
            final Target table)
            {
            Integer result =
                combatBonuses.get(table);

            // returns 0 by default
            if (result == null)
                return 0;

            return result;
            }

        private int getCombatBonusPercent(
            final Target table)
            {
            return getCombatBonus(table) + 100;
            }

        public final boolean canAffordDefense(
            final Unit owner)
            {
            for (int loop = 0; loop < defenseCosts.size(); loop++)
                {
                Card card = defenseCosts.getKey(loop);

                if (owner.getEffectOn(card) <
                    defenseCosts.get(card))
                    {
                    return false;
                    }
                }

            return true;
            }

        public final int getDefenseCost(
            final Card card)
            {
            Integer result = defenseCosts.get(card);

            if (result != null)
                return result;

            // returns 0 by default
            return 0;
            }

        void configureDefense(
            final int bonus,
            final StringMap<Card, Integer> costs,
            final int points,
            final Invention terrain)
            {
            defenseBonus = bonus;
            defenseCosts = costs;
            defensePoints = points;
            defenseTerrain = terrain;
            }

        public boolean canAffordRestore(
             final Unit owner,
             int value)
            {
            // a value of 0 is charged as 1
            if (value == 0)
                value = 1;

            for (int loop = 0; loop < restoreCosts.size(); loop++)
                {
                Card card = restoreCosts.getKey(loop);

                // the cost is proportional to the restored amount
                if (owner.getEffectOn(card) <
                    (value *
                     restoreCosts.get(card)) / getRestoreBonus())
                    return false;
                }

            return true;
            }

        public final int getRestoreCostFor(
            final Card card,
            final int restoreAmount)
            {
            Integer result =
                restoreCosts.get(card);

            // Unlike applyRestoreCost, an amount of 0 is not raised to 1 here, so it reports a
            // cost of 0.
            if (result != null)
                return
                    (restoreAmount *
                        result) / getRestoreBonus();

            // returns 0 by default
            return 0;
            }

        void configureRestore(
            final int bonus,
            final StringMap<Card, Integer> costs,
            final int range,
            final int amount,
            final boolean hosted)
            {
            restoreBonus = bonus;
            restoreCosts = costs;
            restoreRange = range;
            restoreAmount = amount;
            restoreHosted = hosted;
            }

        /**
         * Sets every stat, routes the defense, offense and restore groups through their configure
         * methods, and derives the scaled max last because it depends on maxStrength.
         */
        public static ArmDefinition create(
            final int maxStrength,
            final Target combatType,
            final StringMap<Target, Integer>
                    combatBonuses,

            final int speedFactor,
            final int defenseBonus,
            final StringMap<Card, Integer> defenseCosts,
            final int defensePoints,
            final Invention defenseTerrain,

            final int offensePoints,
            final StringMap<Card, Integer> offenseCosts,
            final int offenseRange,
            final Invention offenseTerrain,

            final int restoreBonus,
            final StringMap<Card, Integer> restoreCosts,
            final int restoreRange,
            final int restoreAmount,
            final boolean restoreHosted,
            final int rainEffect,
            final int snowEffect,
            final int terrainEffect,
            final int concealEffect,
            final int hideEffect,
            final int offenseRatio,
            final int defenseRatio,
            final boolean isRestoreHosted)
            {
            ArmDefinition result = new ArmDefinition();

            result.maxStrength = maxStrength;
            result.combatType = combatType;
            result.combatBonuses = combatBonuses;

            result.speedFactor = (byte) speedFactor;

            result.configureDefense(
                defenseBonus, defenseCosts, defensePoints, defenseTerrain);

            result.configureOffense(
                offensePoints, offenseCosts, offenseRange,
                offenseTerrain);

            result.configureRestore(
                restoreBonus, restoreCosts, restoreRange,
                restoreAmount,
                restoreHosted);

            result.rainEffect = rainEffect;
            result.snowEffect = snowEffect;
            result.terrainEffect = terrainEffect;

            result.concealEffect = concealEffect;
            result.hideEffect = hideEffect;

            result.offenseRatio = offenseRatio;
            result.defenseRatio = defenseRatio;

            result.isRestoreHosted = isRestoreHosted;

            result.recalculateScaledMax();

            return result;
            }

        public void validate()
                throws RecoverableError
            {
            // Positive move costs and hosted restore are rejected when the holder has no text
            // part.
            if (!getHolder().hasText() && (defensePoints > 0))
                {
                throw new RecoverableError(
                    "CompArm: defense points cannot be bigger than 0 " +
                    "without CompMov.");
                }

            if (!getHolder().hasText() && (offenseRange > 0))
                {
                throw new RecoverableError(
                    "CompArm: offense points cannot be bigger than 0 " +
                    "without CompMov.");
                }

            if (!getHolder().hasText() && (restoreRange > 0))
                {
                throw new RecoverableError(
                    "CompArm: restore points cannot be bigger than 0 " +
                    "without CompMov.");
                }

            if (!getHolder().hasText() && restoreHosted)
                {
                throw new RecoverableError(
                    "CompArm: restore hosted cannot be true " +
                    "without CompMov.");
                }

            // A positive maximum keeps the strength-percent and square-root divisions in
            // computeEffectiveValue defined.
            if (maxStrength <= 0)
                {
                throw new RecoverableError
                    ("CompArm: max strength needs to be greater than 0.");
                }

            if (combatType == null)
                {
                throw new RecoverableError
                    ("CompArm: unit's combat type is 'null'.");
                }

            // An effect of -100 or less would make the (100 + effect) factor zero or negative.
            if (rainEffect <= -100)
                {
                throw new RecoverableError
                    ("CompArm: raining effect cannot be -100% or less.");
                }

            if (snowEffect <= -100)
                {
                throw new RecoverableError
                    ("CompArm: snowing effect cannot be -100% or less.");
                }

            if (terrainEffect <= -100)
                {
                throw new RecoverableError
                    ("CompArm: terrain effect cannot be -100% or less.");
                }

            if (concealEffect <= -100)
                {
                throw new RecoverableError
                    ("CompArm: conceal effect cannot be -100% or less.");
                }

            if (hideEffect <= -100)
                {
                throw new RecoverableError
                    ("CompArm: conceal effect cannot be -100% or less.");
                }

            // The same floor applies to every per-type combat bonus, since bonus + 100 is the base
            // multiplier.
            for (int loop = 0; loop < combatBonuses.size(); loop++)
                {
                Target table =
                    combatBonuses.getKey(loop);
                int value = combatBonuses.get(table);

                if (value <= -100)
                    {
                    throw new RecoverableError(
                        "CompArm: combat bonus cannot be -100% or less.");
                    }
                }
            }
        }

    }
