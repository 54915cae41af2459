/*
 * Keeps one unit's movement state (moves left, tile, order, facing, turns, strength and saved
 * flags) and works out which tiles the unit can reach or attack and the route to a goal. Stats
 * holds the per-kind data and prices one step with costOn, always between 5 and 20, where a plain
 * step costs 10. expandMoves starts a recursive expandStep walk from the unit's coordinate in each
 * direction, spending step costs from its moves and one transport pass per step; with a list it
 * collects reachable and attackable tiles, and with null it only answers whether one exists.
 * computeRoute refills that list with plain moves, picks a goal tile for the requested TileKind
 * and asks the PathFinder for the route, with an optional fallback along a full path toward the
 * target. Several accessor pairs (getOrder and getCarried, getTarget and getTile, setCost and
 * setMoves) read and write the same fields.
 */
package app.model.codec;

import app.brush.shape.ScenarioProvider;
import app.civ.Element;
import app.civ.ElementData;
import app.diplomacy.Unit;
import app.estate.codec.UnitOrder;
import app.format.number.PlainDecimalFormat;
import app.game.map.Board;
import app.game.map.Tile;
import app.game.save.World;
import app.glyph.error.RecoverableError;
import app.glyph.error.RuntimeWrapperException;
import app.loader2.AbstractSerializer;
import app.loader2.NullableCodec;
import app.cache.StringMap;
import app.locale.AppLocale;
import app.logging.Logs;
import app.math.MathUtils;
import app.model.card.Card;
import app.nav.AppContext;
import app.pathfind.PathFinder;
import app.phone.util.PhoneNumberFacade;
import game.map.hex.Direction;
import game.map.hex.HexCoordinate;
import game.map.hex.Level;
import game.map.hex.TileKind;

import java.util.List;

/**
 * Movement component of a unit: remaining moves, position, fortification, carried order, turns,
 * strength and facing direction, plus the route and reach computations built on them.
 */
public final class MoveUnit extends UnitComponent {

    /**
     * The codec instance this component is saved and loaded with, using the World as its context.
     */
    public static final NullableCodec<MoveUnit, World> CODEC = new ComponentCodec();

    /**
     * Movement stats shared by all units of a kind: base moves, turn limit, terrain abilities,
     * consumed cards and terrain cost bonuses.
     */
    public final static class Stats extends UnitSlot {

        /**
         * Abilities a Stats can be asked about through hasPower; each constant carries an i18n key
         * string as its description, which label turns into display text.
         */
        public enum Power {
            WEATHER("Weather[i18n]: Weather");

            public String description;

            private Power(String description) {
                this.description = description;
            }

            /**
             * Passes the key through PhoneNumberFacade.formatFor for the given locale; toString
             * uses the default locale, so its output changes with that locale.
             */
            public String label(AppLocale language) {
                return PhoneNumberFacade.formatFor(language, description);
            }

            /**
             * values() clones the array on every call, so the constants are cached once here;
             * getValues hands out this shared array, and callers must not change it.
             */
            public static final Power[] VALUES = values();
            public static final AbstractSerializer<Power> ResourceIo = new ModeCodec();
            /**
             * Writes the label in the default locale at write time and stores version 0; reading
             * accepts either that label or the constant's name().
             */
            public static final AbstractSerializer<Power> SERIALIZER = new AbstractSerializer<Power>() {
                @Override
                public void writeObject(app.io.buffer.TaggedDataWriter writer, Power value) {
                    // The stored string is the localized label, not the name, so it depends on the
                    // default locale when the data is written.
                    writer.writeString(serialize(AppLocale.getDefault(), value));
                }

                @Override
                public Power readObject(app.io.buffer.ControlAwareReader reader, int version) {
                    // Matching uses the default locale at read time; a label written under another
                    // locale only matches if it equals the constant's name.
                    return deserialize(AppLocale.getDefault(), reader.readString());
                }

                @Override
                public int getVersion() {
                    return 0;
                }

                // Tries each constant in declaration order, and the first whose label or name
                // equals the string wins; an unknown string yields null, not an exception, so
                // readers must handle null.
                protected Power deserialize(AppLocale language, String serialized) {
                    for (Power value : VALUES) {
                        if (value.label(language).equals(serialized) || value.name().equals(serialized)) {
                            return value;
                        }
                    }
                    return null;
                }

                public String serialize(AppLocale language, Power value) {
                    return value.label(language);
                }

                protected Class<?> getMappedClass() {
                    return Power.class;
                }
            };

            public static Power[] getValues() {
                return VALUES;
            }

            @Override
            public String toString() {
                return label(AppLocale.getDefault());
            }
        }

        /**
         * The codec instance for per-kind Stats, with a ScenarioProvider as its context; the
         * static getX and setX accessors further down are how it reaches the private fields.
         */
        public final static NullableCodec<Stats, ScenarioProvider> CODEC = new GeneratorParamsCodec();

        // Base moves; describe() shows it divided by 10.
        private int base;

        /**
         * The codec reads and writes this through getCount and setCount; hasRange is true whenever
         * it is nonzero, and getRange() does not use it.
         */
        private int attack;
        // Turn limit, Integer.MAX_VALUE when unlimited.
        private int defense;

        /**
         * Terrain abilities; validate requires water and beach to be both set or both clear.
         */
        private boolean water;
        private boolean beach;
        /**
         * Cards a unit of this kind pays and how many; canPay tests only for the key,
         * getPaymentFor falls back to 0, and validate requires every key that is non-null and not
         * unset to be active.
         */
        private StringMap<Card, Integer> costMap;
        private boolean flying;

        public boolean hasRange() {
            return attack != 0;
        }
        private boolean weather;
        private boolean stealth;
        private boolean ranged;
        private boolean coastal;
        private boolean large;

        /**
         * Cards of the power type one transport pass uses: expandMoves divides the owner's card
         * count by it (rounding up), canMove subtracts it from that count, and getRange multiplies
         * by it.
         */
        private int cost;
        /**
         * Card type paid for transport; hasPrice is true when it is non-null, and only then do
         * expandMoves and canMove limit moves by cards.
         */
        private Card power;

        private boolean amphibious;

        private boolean earth;
        private boolean ground;
        // Whether units of this kind are moving ones (GraphicSet.selectByNeighbours); not saved.
        private boolean moving;
        // Saved from version 4 (GeneratorParamsCodec), off and 0 until the data sets them: whether
        // the map generator may give this kind to an actor at the start, and its priority among
        // such kinds (MapGenerator).
        boolean available;
        int priority;

        public boolean isMoving() {
            return moving;
        }

        // Units of a moving kind take the land they move onto (Movement).
        public boolean canMove() {
            return moving;
        }

        // The structure layer a random spawn of this kind needs (RandomSpawnPower): the saved
        // terrain its placement asks for (GeneratorParams, OptionsCodec); none, so such a spawn
        // matches no tile.
        public app.climate.biome.Layer getSource() {
            return getHolder().hasImage() ? getHolder().getImage().getTerrain() : null;
        }

        public boolean isAvailable() {
            return available;
        }

        public int getPriority() {
            return priority;
        }

        // Saved from version 4: whether a kind's movers are fast (TacticalActionPlanner: fast or
        // flying units prefer to stay on a capturable border tile), and whether the kind is an active
        // one (BrainUtility.findSchemas' filter). Active starts true: false would drop every settler
        // kind from the AI's expanders (TaskAssignExpanders asks for active kinds).
        boolean fast;
        boolean active = true;

        public boolean getSpeed() {
            return fast;
        }

        public boolean isActive() {
            return active;
        }

        // Whether TileActionPanel offers units of this kind its build button (hasDefense) and its
        // settle button (hasMove): the kind's saved ranged and stealth flags, which no rule reads
        // under those names (the builder and settler roles of Element.Type).
        public boolean hasDefense() {
            return ranged;
        }

        public boolean hasMove() {
            return stealth;
        }

        // Saved from version 4: kinds whose carrying upper-level units must hold the cards
        // they pay before moving (MoveUnit.canMove).
        boolean visible;

        public boolean isVisible() {
            return visible;
        }

        // Saved from version 4: the strength a mover gains from a move of two or more steps
        // under the stacking rule (Movement).
        int bonus;

        public int getBonus() {
            return bonus;
        }

        // Saved from version 4: a kind without order data, which TileActionPanel offers
        // explore and encamp only when its position is blocked.
        boolean empty;

        public boolean isEmpty() {
            return empty;
        }

        /**
         * Step-cost adjustments read by costOn: terrainBonus on any flora tile, riverBonus on a
         * river feature and floraBonus on palm or pine features; defenseBonus is only reported by
         * hasCost and getDefenseBonus.
         */
        private int defenseBonus;
        private int riverBonus;
        private int terrainBonus;
        private int floraBonus;

        public boolean hasCost() {
            return defenseBonus != 0;
        }

        /**
         * True when a transport card is set; this gates the card-based pass limit in expandMoves
         * and the card check in MoveUnit.canMove.
         */
        public boolean hasPrice() {
            return power != null;
        }

        /**
         * The parameter order differs from the field order: attack comes after ranged, and the
         * last four ints fill defenseBonus, terrainBonus, riverBonus and floraBonus in that order.
         */
        public static Stats create(int base,
                                        int defense,
                                        boolean coastal,
                                        boolean large,
                                        StringMap<Card, Integer> costMap,
                                        Card power,

                                        int cost,
                                        boolean flying,
                                        boolean amphibious,
                                        boolean water,
                                        boolean earth,
                                        boolean beach,
                                        boolean stealth,
                                        boolean weather,
                                        boolean ground,
                                        boolean ranged,
                                        int attack,
                                        int defenseBonus,
                                        int terrainBonus,
                                        int riverBonus,
                                        int floraBonus) {

            // Fields not passed here (moving, available, priority, fast, visible, bonus, empty)
            // keep their defaults, with active true; the costMap reference is stored as given, so
            // later changes to the caller's map show through.
            Stats stats = new Stats();
            stats.base = base;
            stats.defense = defense;
            stats.coastal = coastal;
            stats.large = large;
            stats.costMap = costMap;
            stats.power = power;
            stats.cost = cost;
            stats.flying = flying;
            stats.amphibious = amphibious;
            stats.water = water;
            stats.earth = earth;
            stats.beach = beach;
            stats.stealth = stealth;
            stats.weather = weather;
            stats.ground = ground;
            stats.ranged = ranged;

            stats.attack = attack;
            stats.defenseBonus = defenseBonus;
            stats.terrainBonus = terrainBonus;
            stats.riverBonus = riverBonus;
            stats.floraBonus = floraBonus;
            return stats;
        }

        /**
         * base is kept in the same units costOn charges, where a plain step costs 10, so dividing
         * by 10 shows the count of plain steps.
         */
        public String describe() {
            return PlainDecimalFormat.PLAIN.formatRatio(base, 10L);
        }

        @Override
        public void validate() throws RecoverableError {
            int i;
            // A kind with a link cannot also move.
            if (getHolder().hasLink()) {
                throw new RecoverableError("CompMov: cannot have CompCiv");
            }
            // water and beach must match: both set or both clear.
            if (getHolder().getText().isWater() != getHolder().getText().isBeach()) {
                throw new RecoverableError("CompMov: needs to have both water and beach ability (or" +
                        " both none) at the same time.");
            }
            if (!getHolder().getText().isWater() && !getHolder().getText().isEarth()
                    && !getHolder().getText().isEarth()) {
                throw new RecoverableError("CompMov: no ability water, earth or beach set (it's a moveable!).");
            }
            // Walks the map by index through keyAt; keys that are null or unset are skipped, and
            // every other key must be active.
            for (i = 0; i < costMap.size(); i++) {
                Card g = costMap.keyAt(i);
                if (g!=null&&!g.isUnset()) {
                    if (!g.isActive()) {
                        throw new RecoverableError("CompMov: can only consume either gold or food.");
                    }
                }
            }
        }

        /**
         * True when a turn limit is set, because Integer.MAX_VALUE stands for no limit;
         * MoveUnit.canUpgrade delegates here.
         */
        public boolean hasPage() {
            return defense != Integer.MAX_VALUE;
        }


        public boolean isWater() {
            return water;
        }

        public boolean isBeach() {
            return beach;
        }

        public boolean isEarth() {
            return earth;
        }

        public boolean isWeather() {
            return weather;
        }

        public boolean isFlying() {
            return flying;
        }

        public boolean isAmphibious() {
            return amphibious;
        }

        public boolean isCoastal() {
            return coastal;
        }

        public boolean isLarge() {
            return large;
        }

        public int getAttack() {
            return attack;
        }

        /**
         * Search budget for the fallback full path in computeRoute, growing with the board: a 40
         * by 30 board gives 40 * 70 = 2800.
         */
        private int getPathLimit(World context) {
            return 40 * (context.getBoard().getWidth() + context.getBoard().getHeight());
        }

        /**
         * Tests only for the key, so a card mapped to 0 still counts as payable.
         */
        public boolean canPay(Card type) {
            return costMap.containsKey(type);
        }

        /**
         * A card missing from the map costs 0, so callers need not check canPay first.
         */
        public int getPaymentFor(Card type) {
            Integer payment = costMap.get(type);
            if (payment != null) {
                return payment;
            }
            return 0;
        }

        /**
         * Maps each Power to its flag; a constant without a case throws RuntimeWrapperException,
         * so any new Power needs a case here.
         */
        public boolean hasPower(Power power) {
            switch (power) {
                case WEATHER:
                    return weather;
                default:
                    throw new RuntimeWrapperException("Power not implemented: " + power);
            }
        }

        public Card getPower() {
            return power;
        }

        public int getCost() {
            return cost;
        }

        /**
         * base / 10 is integer division, so base 25 counts as 2; with cost 2, defense 5 and base
         * 30 the result is 2 * (5 * 3) = 30.
         */
        public int getRange() {
            return cost * (defense * (base / 10));
        }

        public int getDefense() {
            return defense;
        }

        public int getBase() {
            return base;
        }

        /**
         * With no unit excluded, every bordered unit on the tile can set the price.
         */
        public int costOn(World context, Tile tile) {
            return costOn(context, tile, null);
        }

        /**
         * Looks up the tile at the coordinate and prices it with costOn, leaving notThis out of
         * the border check.
         */
        private int costTo(World context, HexCoordinate target, Element notThis) {
            Tile tile = context.getBoard().getTile(target);
            return costOn(context, tile, notThis);
        }

        /**
         * The price starts at 10 for a plain step, a border replaces structure and feature costs,
         * and the terrain bonuses are added on top. For example, a forest feature the decor prices
         * at 5, with floraBonus 3 and terrainBonus 2 on a flora tile, gives 10 + 5 + 3 + 2 = 20;
         * any further cost would still be clamped to 20.
         */
        private int costOn(World context, Tile tile, Element notThis) {
            Element unit;
            boolean useBorderCost = false;
            int cost = 10;
            // The layer is taken from the holder's own position, not from the tile, so every
            // upper-layer holder pays a flat 10 on any tile.
            Level targetLevel = getHolder().getPosition().getLayer();
            if (targetLevel == Level.UPPER) {
                return 10;
            }
            // Scans levels in Level.getValues() order and stops at the first bordered unit other
            // than notThis, so at most one border's defense is added.
            for (Level level : Level.getValues()) {
                unit = tile.getUnit(level);
                if (unit != null && unit != notThis && unit.hasBorder()) {
                    useBorderCost = true;
                    cost += unit.getBorder().getDefense().getValue();
                    break;
                }
            }
            // A structure's cost takes the place of a feature's; the feature and floraBonus count
            // only on tiles without a structure.
            if (!useBorderCost) {
                if (tile.hasStructure()) {
                    cost += tile.getStructureType().getCost();
                } else if (tile.hasFeature()) {
                    Tile.Feature restore = tile.getFeature();
                    cost += context.getBoard().getDecor().costOf(restore);
                    if (floraBonus != 0) {
                        switch (restore) {
                            case FLORA_PALM: case FLORA_PALM_DENSE: case FLORA_PINE: case FLORA_PINE_DENSE:
                                cost += floraBonus;
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
            // The terrain and river bonuses apply even when a border set the base price.
            if (terrainBonus != 0) {
                if (tile.hasFlora()) {
                    cost += terrainBonus;
                }
            }
            if (riverBonus != 0) {
                if (tile.hasFeature() && tile.getFeature().isRiver()) {
                    cost += riverBonus;
                }
            }
            // Each step costs from 5 to 20, so a cheap tile never falls below half a plain step
            // and a costly one never exceeds two.
            return MathUtils.clamp(cost, 5, 20);
        }
        public int getDefenseBonus() {
            return defenseBonus;
        }

        // Static accessors through which the codec (GeneratorParamsCodec) reaches the fields.
        public static int getId(Stats o) {
            return o.base;
        }

        /**
         * These names do not match the fields: getId reads base, getCount reads attack, getTurns
         * reads defense, getRange(Stats) reads defenseBonus, getRadius reads terrainBonus,
         * getPower(Stats) reads riverBonus and getLimit reads floraBonus.
         */
        public static int getCount(Stats o) {
            return o.attack;
        }

        public static boolean getPrimary(Stats o) {
            return o.coastal;
        }

        public static boolean getSecondary(Stats o) {
            return o.large;
        }

        public static boolean getTemporary(Stats o) {
            return o.flying;
        }

        public static boolean getHidden(Stats o) {
            return o.amphibious;
        }

        public static boolean getSticky(Stats o) {
            return o.water;
        }

        public static boolean getRepeatable(Stats o) {
            return o.earth;
        }

        public static boolean getGlobal(Stats o) {
            return o.beach;
        }

        public static boolean getRanged(Stats o) {
            return o.ranged;
        }

        public static boolean getMelee(Stats o) {
            return o.stealth;
        }

        public static boolean getTeamWide(Stats o) {
            return o.weather;
        }

        public static boolean getFlagged(Stats o) {
            return o.ground;
        }

        public static StringMap<Card, Integer> getEntries(Stats o) {
            return o.costMap;
        }

        public static Card getAnchor(Stats o) {
            return o.power;
        }

        public static int getTurns(Stats o) {
            return o.defense;
        }

        /**
         * Unlike the instance getRange(), which computes cost * defense * (base / 10), this
         * returns defenseBonus.
         */
        public static int getRange(Stats o) {
            return o.defenseBonus;
        }

        public static int getRadius(Stats o) {
            return o.terrainBonus;
        }

        public static int getCost(Stats o) {
            return o.cost;
        }

        /**
         * Returns the int riverBonus, while the instance getPower() returns the transport Card,
         * which the codec reaches through getAnchor.
         */
        public static int getPower(Stats o) {
            return o.riverBonus;
        }

        public static int getLimit(Stats o) {
            return o.floraBonus;
        }

        /**
         * The setters mirror the getters' mapping: setId writes base, setTurns writes defense,
         * setRange writes defenseBonus, setRadius writes terrainBonus, setPower writes riverBonus
         * and setLimit writes floraBonus.
         */
        public static void setId(Stats o, int value) {
            o.base = value;
        }

        public static void setCount(Stats o, int value) {
            o.attack = value;
        }

        public static void setPrimary(Stats o, boolean value) {
            o.coastal = value;
        }

        public static void setSecondary(Stats o, boolean value) {
            o.large = value;
        }

        public static void setTemporary(Stats o, boolean value) {
            o.flying = value;
        }

        public static void setHidden(Stats o, boolean value) {
            o.amphibious = value;
        }

        public static void setSticky(Stats o, boolean value) {
            o.water = value;
        }

        public static void setRepeatable(Stats o, boolean value) {
            o.earth = value;
        }

        public static void setGlobal(Stats o, boolean value) {
            o.beach = value;
        }

        public static void setRanged(Stats o, boolean value) {
            o.ranged = value;
        }

        public static void setMelee(Stats o, boolean value) {
            o.stealth = value;
        }

        public static void setTeamWide(Stats o, boolean value) {
            o.weather = value;
        }

        public static void setFlagged(Stats o, boolean value) {
            o.ground = value;
        }

        public static void setEntries(Stats o, StringMap<Card, Integer> value) {
            o.costMap = value;
        }

        public static void setAnchor(Stats o, Card value) {
            o.power = value;
        }

        public static void setTurns(Stats o, int value) {
            o.defense = value;
        }

        public static void setRange(Stats o, int value) {
            o.defenseBonus = value;
        }

        public static void setRadius(Stats o, int value) {
            o.terrainBonus = value;
        }

        public static void setCost(Stats o, int value) {
            o.cost = value;
        }

        public static void setPower(Stats o, int value) {
            o.riverBonus = value;
        }

        public static void setLimit(Stats o, int value) {
            o.floraBonus = value;
        }


    }

    /**
     * The current order, null when there is none; getCarried/setCarried and getOrder/setOrder all
     * reach this one field, and isCamping compares it with ENCAMP.
     */
    private UnitOrder carried;

    /**
     * Moves left, in costOn's units where a plain step costs 10; computeRoute uses it as the path
     * finder's budget, and both setMoves and setCost write it.
     */
    private int moves;

    /**
     * The same field is exposed as getTile/setTile and as getTarget/setTarget.
     */
    private HexCoordinate tile;

    private boolean fortified;

    /**
     * Kept between 0 and 100 by setProgress, so the byte cast never overflows.
     */
    @Deprecated
    private byte progress;

    /**
     * Facing; create sets DEG_000, and setDirection and setFacing both write this field.
     */
    private Direction direction;

    /**
     * setTurns clamps this to 0 through getMaxTurns, while restoreTurns stores the value
     * unchecked.
     */
    private int turns;

    /**
     * setStrength keeps it within 100 to 250; create starts it at 100, which getLevelFor maps to
     * level 0.
     */
    private int strength;

    // Saved from version 3 (ComponentCodec), off until the data sets them: TileRenderer's progress
    // bar (inProgress) and grey level text
    // (stacked), the world updater's self-destruct check (selfDestruct), movement that ignores
    // territory (unrestricted, PositionComponent), a mounted upper-layer unit's free passes
    // (mounted), Movement's flat cost for a carrying upper-layer unit (carryingUnit) and the AI
    // runner's removal of units on a tile of another owner (present).
    boolean inProgress;

    boolean stacked;

    boolean selfDestruct;

    boolean unrestricted;

    boolean mounted;

    boolean carryingUnit;

    boolean present;

    public boolean isInProgress() {
        return inProgress;
    }

    // Saved from version 3: the steps left and the steps in all of the work in progress
    // (TileRenderer's progress bar, shown only while inProgress).
    int remaining;
    int total;

    public int getRemaining() {
        return remaining;
    }

    public int getTotal() {
        return total;
    }

    public boolean hasStacked() {
        return stacked;
    }

    public boolean isSelfDestruct() {
        return selfDestruct;
    }

    // Saved from version 3: the self-destruct countdown the world updater compares with its
    // start value; -1 is "off", so the countdown never reaches its start of 0 (a unit is destroyed
    // only when the two are equal).
    int timer = -1;

    int timerStart;

    public int getTimer() {
        return timer;
    }

    public int getTimerStart() {
        return timerStart;
    }

    /** An encamped unit (order ENCAMP) is idle; the updater's self-destruct check skips it. */
    public boolean isCamping() {
        return getOrder() == UnitOrder.ENCAMP;
    }

    public boolean isUnrestricted() {
        return unrestricted;
    }

    public boolean isMounted() {
        return mounted;
    }

    public boolean isCarryingUnit() {
        return carryingUnit;
    }

    public boolean isPresent() {
        return present;
    }

    // Saved from version 3: the percentage ArmState's damage loses for this mover.
    int penaltyPercent;

    public int getPenaltyPercent() {
        return penaltyPercent;
    }

    // Saved from version 3: the base moves TurnState gives the mover back each turn (its kind's
    // base moves, as a new mover starts with), and whether the mover counts as owned for
    // TurnState's morale and supply bonus, by pending events or by turn.
    final CostValue costValue = new CostValue();
    boolean owned;

    public CostValue getCostValue() {
        return costValue;
    }

    /** The mover's moves for the new turn, which TurnState works out from its base moves. */
    public void setCost(int cost) {
        // It writes moves, the same field setMoves writes; costValue is left unchanged.
        this.moves = cost;
    }

    public boolean isOwned(long turn) {
        return owned;
    }

    public boolean isOwned(app.net.protocol.message.Message[] events) {
        return owned;
    }

    /**
     * Holds one int; create sets it to the kind's base moves, and readers get it through getValue.
     */
    public static final class CostValue {
        int value;

        public int getValue() {
            return value;
        }
    }

    public int getTurns() {
        return turns;
    }

    public int getStrength() {
        return strength;
    }

    public void setTurns(int turns) {
        // With a limit of 5, setTurns(7) stores 5 and setTurns(-1) stores 0; with no limit
        // (Integer.MAX_VALUE) only negative values are changed.
        this.turns = MathUtils.clamp(turns, 0, getMaxTurns());
    }

    /**
     * Sets the turns as stored, without the clamp to the turn limit: the codec reads them before
     * the unit is attached.
     */
    void restoreTurns(int turns) {
        this.turns = turns;
    }

    public void setStrength(int strength) {
        // For example, 300 becomes 250, which is level 3, and 90 becomes 100, which is level 0.
        this.strength = MathUtils.clamp(strength, 100, 250);
    }

    public int getMaxTurns() {
        return getStats().getDefense();
    }

    public int getLevel() {
        return getLevelFor(strength);
    }

    public Stats getStats() {
        // Every Stats-based query goes through the attached unit's record, so the component needs
        // an attached unit before any of them are called.
        return getUnit().getRecord().getText();
    }

    public boolean hasCarried() {
        return carried != null;
    }

    public UnitOrder getCarried() {
        return carried;
    }

    public void setCarried(UnitOrder carried) {
        this.carried = carried;
    }

    @Deprecated
    public int getProgress() {
        return progress;
    }

    @Deprecated
    public void setProgress(int progress) {
        this.progress = (byte) MathUtils.clamp(progress, 0, 100);
    }

    public int getMoves() {
        return moves;
    }

    public void setMoves(int moves) {
        this.moves = moves;
    }

    public boolean isFortified() {
        return fortified;
    }

    public void setFortified(boolean fortified) {
        this.fortified = fortified;
    }

    public HexCoordinate getTile() {
        return tile;
    }

    public void setTile(HexCoordinate tile) {
        this.tile = tile;
    }

    public boolean canUpgrade() {
        return getStats().hasPage();
    }

    public Direction getDirection() {
        return direction;
    }

    public void setDirection(Direction direction) {
        this.direction = direction;
    }

    // The order, its target tile and the facing under the names the orders and moves use.
    public UnitOrder getOrder() {
        return carried;
    }

    public void setOrder(UnitOrder order) {
        this.carried = order;
    }

    public HexCoordinate getTarget() {
        return tile;
    }

    public void setTarget(HexCoordinate target) {
        this.tile = target;
    }

    public void setFacing(Direction direction) {
        this.direction = direction;
    }

    public String getStrengthText() {
        // Formats the remaining moves, not the strength, as a ratio over 10.
        return PlainDecimalFormat.PLAIN.formatRatio(getMoves(), 10L);

    }

    @Deprecated
    public String getProgressText() {
        // A progress of 0 shows the localized "none" text; any other value shows as a percentage,
        // such as "40%".
        if (progress == 0) {
            return PhoneNumberFacade.normalize("none[i18n]: none");
        }
        return progress + "%";
    }

    public String getTurnsText() {
        // With a limit of 5 and 2 turns used, this fills the "{0}/{1} turns" text with 2 and 5;
        // with no limit it shows the localized "no limit".
        return (getMaxTurns() != Integer.MAX_VALUE) ?
                PhoneNumberFacade.format("XYturns[i18n]: {0}/{1} turns", getTurns(), getMaxTurns()) :
                PhoneNumberFacade.normalize("nolimit[i18n]: no limit");
    }

    public static int getLevelFor(int strength) {
        // The bounds are inclusive and checked from the top down: 100 gives 0, 150 gives 1, 175
        // gives 2, and 225 or more gives 3.
        if (strength >= thresholds[2]) {
            return 3;
        } else if (strength >= thresholds[1]) {
            return 2;
        } else if (strength >= thresholds[0]) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * The ascending bounds getLevelFor reads; they must stay sorted and have at least three
     * entries.
     */
    public static final int thresholds[] = {125, 175, 225};

    public MoveUnit() {
    }

    /**
     * A new mover starts with its kind's full base moves in both moves and costValue, no order,
     * strength 100 and facing DEG_000; the tile stays null and the timer stays -1 until they are
     * set.
     */
    public static MoveUnit create(ElementData creator) {
        MoveUnit moveUnit = new MoveUnit();
        moveUnit.moves = creator.getText().base;
        moveUnit.costValue.value = creator.getText().base;
        moveUnit.fortified = false;
        moveUnit.carried = null;
        moveUnit.turns = 0;
        moveUnit.strength = 100;
        moveUnit.direction = Direction.DEG_000;
        moveUnit.progress = 0;
        return moveUnit;
    }

    public boolean canPay(Card type) {
        return getStats().canPay(type);
    }

    /**
     * Scales the kind's payment by style strength over max strength, multiplying before dividing
     * so integer division loses less. Payment 4 at 50/100 gives 2; payment 3 at 20/100 gives 60 /
     * 100 = 0, which is raised to 1 so a nonzero payment never drops to nothing.
     */
    public int getCardCount(Card type) {
        int cost = getStats().getPaymentFor(type);
        if (getUnit().hasStyle()) {
            cost *= getUnit().getStyle().getStrength();
            cost /= getUnit().getStyle().getMaxStrength();
        }
        return (cost == 0 && getStats().getPaymentFor(type) != 0) ? 1 : cost;
    }

    /**
     * Prices the tile at the given coordinate while leaving this unit out, so its own border does
     * not raise its own cost.
     */
    public int costTo(World context, HexCoordinate fromTile) {
        return getStats().costTo(context, fromTile, getUnit());
    }

    public int costOn(World context, Tile tile) {
        return getStats().costOn(context, tile, getUnit());
    }

    /**
     * Routes without the full-path fallback, so null is returned whenever no goal tile is found in
     * the movement cache.
     */
    public HexCoordinate[] findPath(List<HexCoordinate> cache, PathFinder<Element, ElementData, Unit> finder,
                                       World world, TileKind kind, HexCoordinate targetTile) {
        return computeRoute(cache, false, finder, world, kind, targetTile, false);
    }

    /**
     * Computes the route like {@link #findPath}, but when no reachable tile next to or in range
     * of the target is found, it walks a full path to the target backwards and routes to the
     * farthest tile of that path that is in the movement cache.
     *
     * @param cache      The cache of movement tiles, refilled by this call.
     * @param world      The world the unit is in.
     * @param targetTile The tile the unit wants to reach.
     * @return The route as array of tiles, or null if none was found.
     */
    public HexCoordinate[] computePath(List<HexCoordinate> cache, PathFinder<Element, ElementData, Unit> finder,
                                    World world, TileKind kind, HexCoordinate targetTile) {
        return computeRoute(cache, false, finder, world, kind, targetTile, true);
    }

    /**
     * A shared empty route meaning no movement is needed, which is distinct from null, meaning no
     * route was found.
     */
    public final static HexCoordinate NO_TILES[] = new HexCoordinate[0];

    /**
     * Picks a goal tile among those the unit can reach by plain moves, then asks the finder for a
     * path there within the remaining moves. forAttack enables one fallback step, and
     * reservedParamToBeRemoved stops the call once a goal is found.
     */
    public final HexCoordinate[] computeRoute(List<HexCoordinate> cache, boolean reservedParamToBeRemoved,
                                         PathFinder<Element, ElementData, Unit> finder,
                                         World world, TileKind kind, HexCoordinate target, boolean forAttack) {
        int bestDistance;
        Tile foundTile;
        HexCoordinate point, targetTile = target;
        Board terrain = world.getBoard();
        Element unit = getUnit();
        HexCoordinate front = unit.getPosition().getCoordinate();
        // The cache is cleared and refilled with NORMAL moves whatever kind is asked for, so
        // attack goals are also limited to tiles reachable by plain moves.
        cache.clear();
        fillMoves(cache, finder, world, TileKind.NORMAL);
        switch (kind) {
            case NORMAL_TILE:
            case NORMAL:
                // A reachable target that passes the placement check stays the goal; otherwise a
                // target two or more steps away is replaced by its cached, placeable neighbour
                // nearest the unit.
                if (!(cache.contains(target) && unit.getPosition().checkPlacement(world, terrain.getTile
                        (target)))) {
                    if (front.distanceTo(target) > 1) {
                        // Starts at Integer.MAX_VALUE so the first qualifying neighbour always
                        // wins; on a tie the earlier direction is kept because only strictly
                        // smaller distances replace it.
                        bestDistance = 0x7FFFFFFF;
                        targetTile = null;
                        for (int i = 0; i < Direction.getValues().length; i++) {
                            foundTile = terrain.getNeighbor(target, Direction.getValues()[i]);
                            if (foundTile != null) {
                                point = foundTile.getPosition();
                                if (cache.contains(point)) {
                                    if (unit.getPosition().checkPlacement(world, foundTile)) {
                                        int distance = front.distanceTo(point);
                                        if (distance < bestDistance) {
                                            bestDistance = distance;
                                            targetTile = foundTile.getPosition();
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // Since this case covers only NORMAL_TILE and NORMAL, kind != NORMAL means
                        // NORMAL_TILE: an adjacent target holding an opponent stays the goal, and
                        // any other adjacent target clears it.
                        if (kind != TileKind.NORMAL && unit.hasStyle() && unit.getStyle().hasOpponent(terrain.getTile(target))) {
                            // Keep tile to attack terrain.
                        } else {
                            targetTile = null;
                        }
                    }
                }
                break;
            case ATTACK_TILE:
            case ATTACK_UNIT:
                int yCur;
                int xCur;
                // The style's range, cut to 1 when it is 2 or more while the unit is ready and its
                // plan is silent; expandStep applies the same cut.
                int range = unit.getStyle().getRange().getLimit();
                if (range >= 2 && unit.getPosition().isReady() && unit.getPosition().getPlan().isSilent()) {
                    range = 1;
                }
                int rangeInverse = -range;
                targetTile = null;
                // Each tile within range scores 1000 * its distance to the target minus its
                // distance from the unit, and the highest wins. A tile 2 from the target and 3
                // from the unit scores 1997, beating one 1 away from both at 999, so the farthest
                // firing spot is preferred and ties go to the nearer tile.
                int steps, routeDistance, bestSteps = 0x80000000;
                for (int offsetX = rangeInverse; offsetX <= range; offsetX++) {
                    yCur = target.getY() + offsetX;
                    for (int offsetY = rangeInverse; offsetY <= range; offsetY++) {
                        xCur = target.getX() + offsetY;
                        if (terrain.isInBounds(xCur, yCur)) {
                            routeDistance = target.distanceTo(xCur, yCur);
                            if (routeDistance <= range) {
                                // If the unit already stands within range of the target, it needs
                                // no move, and NO_TILES is returned at once.
                                if (front.isAt(xCur, yCur)) {
                                    return NO_TILES;
                                }
                                foundTile = terrain.tileAt(xCur, yCur);
                                if (cache.contains(foundTile.getPosition())) {
                                    if (unit.getPosition().checkPlacement(world, foundTile)) {
                                        steps = 1000 * routeDistance - front.distanceTo(xCur, yCur);
                                        if (steps > bestSteps) {
                                            bestSteps = steps;
                                            targetTile = terrain.tileAt(xCur, yCur).getPosition();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            default:
                throw new RuntimeWrapperException("Movement type not implemented: " + kind);
        }
        // With no goal, computePath (forAttack) asks for a full path to the original target within
        // getPathLimit, walks it from its last point back toward index 1 (index 0 is never tried),
        // and retries with the first cached point as target, passing forAttack false so it
        // recurses at most once.
        if (targetTile == null) {
            if (forAttack) {
                // Fall back to the farthest cached tile along a full path to the target.
                int limit = getStats().getPathLimit(world);
                PathFinder.Path foundPath = finder.findPath(unit, front.getX(), front.getY(),
                        target.getX(), target.getY(), limit);
                if (foundPath != null) {
                    PathFinder.Point current;
                    int path = foundPath.size();
                    Tile currentTile;
                    HexCoordinate where;
                    for (int cursor = path - 1; cursor > 0; cursor--) {
                        current = foundPath.get(cursor);
                        currentTile = terrain.tileAt(current.getX(), current.getY());
                        where = currentTile.getPosition();
                        if (cache.contains(where)) {
                            return computeRoute(cache, reservedParamToBeRemoved, finder, world,
                                    kind, where, false);
                        }
                    }
                }
            }
            return null;
        }
        // Both public wrappers pass false, so only direct callers reach this early return, which
        // confirms that a goal exists without building the path.
        if (reservedParamToBeRemoved) {
            return NO_TILES;
        }
        // Unlike expandMoves, which reads the unit's moves through getText(), the budget here is
        // this component's moves field.
        PathFinder.Path foundPath = finder.findPath(unit, front.getX(), front.getY(),
                targetTile.getX(), targetTile.getY(), moves);
        HexCoordinate route[];
        if (foundPath == null) {
            if (AppContext.platformInfo().isDebug()) {
                Logs.error("CompMov: error finding path from " + front + " to " + targetTile + ".");
            }
            return null;
        }
        int path = foundPath.size();
        // When NORMAL_TILE settled on a neighbour of the target, one extra slot is added so the
        // target itself becomes the last step if canPlaceAtIndex allows it; a 4-point path then
        // yields a 5-tile route ending on the target.
        if (kind == TileKind.NORMAL_TILE && targetTile.distanceTo(target) == 1) {
            if (unit.getPosition().canPlaceAtIndex(world, target, true)) {
                route = new HexCoordinate[path + 1];
            } else {
                route = new HexCoordinate[path];
            }
        } else {
            route = new HexCoordinate[path];
        }
        PathFinder.Point from;
        Tile predecessor;
        // Copies each path point as its tile's position, in the finder's order, including its
        // first point.
        for (int i = 0; i < path; i++) {
            from = foundPath.get(i);
            predecessor = terrain.tileAt(from.getX(), from.getY());
            route[i] = predecessor.getPosition();
        }
        if (route.length > path) {
            route[route.length - 1] = target;
        }
        return route;
    }

    /**
     * Adds to the cache without clearing it; computeRoute clears it first.
     */
    public void fillMoves(List<HexCoordinate> cache, PathFinder<Element, ElementData,
            Unit> finder, World context, TileKind terrainRequested) {
        expandMoves(cache, finder, context, terrainRequested);
    }

    /**
     * Runs the same walk without a cache, which stops at the first tile found, so this answers
     * whether any move exists at all.
     */
    public boolean hasMove(PathFinder<Element, ElementData, Unit> finder,
                                         World context, TileKind terrainRequested) {
        return expandMoves(null, finder, context, terrainRequested);
    }

    /**
     * Works out the pass limit and the budget left after the current tile, then expands in every
     * direction; it returns whether new tiles were found (cache mode) or whether any exists (null
     * cache).
     */
    public final boolean expandMoves(List<HexCoordinate> cache, PathFinder<Element, ElementData,
            Unit> finder, World world, TileKind kind) {
        Element unit = getUnit();
        HexCoordinate front = unit.getPosition().getCoordinate();
        int moves = unit.getText().getMoves();
        int size;
        if (cache != null) {
            size = cache.size();
        } else {
            size = 0;
        }
        int maxTransport;
        // For a priced kind with an owner, passes are the owner's cards divided by cost, rounding
        // up: 7 cards at cost 3 give (7 + 3 - 1) / 3 = 3, and 0 cards give 0, which blocks every
        // step. A mounted upper-layer unit instead gets unlimited passes unless it is ready and
        // its owner has no card.
        if (getStats().hasPrice() && unit.getSize().hasOwner()) {
            if (unit.getPositionData().getLayer() != Level.UPPER || !unit.getText().isMounted()) {
                maxTransport = (unit.getSize().getOwner().getCardCount(getStats().getPower()) +
                        getStats().getCost() - 1) / getStats().getCost();
            } else {
                if (unit.getPosition().isReady() == false || unit.getSize().getOwner().getCardCount(getStats().getPower()) > 0) {
                    maxTransport = Integer.MAX_VALUE;
                } else {
                    maxTransport = 0;
                }
            }
        } else {
            maxTransport = Integer.MAX_VALUE;
        }
        // The tile the unit stands on is paid first: moves 30 on a tile costing 10 leaves 20 for
        // the walk.
        int limit = moves - costTo(world, front);
        boolean neighbor;
        if (cache != null) {
            for (int i = 0; i < Direction.getValues().length; i++) {
                expandStep(cache, finder, world, kind, front, Direction.getValues()[i], limit, maxTransport);
            }
            // Only tiles added by this call count, because cache.size() is compared with its size
            // on entry.
            return cache.size() > size;
        }
        // In probe mode the loop stops at the first direction that finds a tile.
        for (int i = 0; i < Direction.getValues().length; i++) {
            neighbor = expandStep(cache, finder, world, kind, front, Direction.getValues()[i], limit, maxTransport);
            if (neighbor) {
                return true;
            }
        }
        return false;
    }

    /**
     * One recursive step from `from` toward `area`: it records `point` when the kind's rule allows
     * and, if it may pass through, continues only toward area, area.getPrevious() and
     * area.getNext(). It returns whether anything was recorded along this branch.
     */
    public final boolean expandStep(List<HexCoordinate> cache, PathFinder<Element, ElementData, Unit>
            finder, World world, TileKind kind, HexCoordinate from, Direction area,
                               int remainingSteps, int maxPass) {
        int x, y;
        boolean moved = false;
        // Only a negative budget stops the step, and the cost of a tile is subtracted after it is
        // recorded. With 20 left and tiles costing 10, the walk records A (20 left, then 10), B
        // (10, then 0) and C (0, then -10) before the next call stops, so moves 30 reach three
        // tiles.
        if (remainingSteps < 0) {
            return false;
        }
        // Each step uses one pass, so a limit of 3 lets a branch go at most three tiles deep, and
        // a limit of 0 allows no step at all.
        if (maxPass <= 0) {
            return false;
        }
        Board terrain = world.getBoard();
        xSearch:
        {
            // On a wrapping board x is wrapped with floorMod, so with width 40, x = -1 becomes 39;
            // y never wraps.
            x = from.getX() + area.getDeltaX();
            if (terrain.isWrapping()) {
                x = MathUtils.floorMod(x, terrain.getWidth());
            }
        }
        ySearch:
        {
            // The y offset depends on from's column, which is passed to getDeltaY, and an
            // out-of-bounds result ends this branch.
            y = from.getY() + area.getDeltaY(from.getX());
            if (!terrain.isInBounds(x, y)) {
                return false;
            }
        }
        Tile current = terrain.getTile(from);
        Tile next = terrain.tileAt(x, y);
        HexCoordinate point = next.getPosition();
        Element unit = getUnit();
        boolean go;
        // Each kind sets moved (whether point is recorded) and go (whether the walk continues
        // through point), or ends the branch by returning false.
        switch (kind) {
            case NORMAL_TILE:
                // An opponent's tile is recorded only when from is already cached and holds no
                // opponent itself; the walk never passes through it. In probe mode it is not
                // recorded.
                if (unit.hasStyle() && unit.getStyle().hasOpponent(next)) {
                    if (cache != null) {
                        if (cache.contains(from) && !unit.getStyle().hasOpponent(current)) {
                            moved = true;
                        }
                    } else {
                        moved = false;
                    }
                    go = false;
                } else if (unit.getPosition().canPlaceAtIndex(world, point, true)) {
                    // A placeable tile also needs a finder path of budget 20 from from; the
                    // placement check decides whether it is recorded, and canPlaceAt decides
                    // whether the walk continues.
                    if (finder.findPath(unit, from.getX(), from.getY(), point.getX(), point.getY(), 20) != null) {
                        moved = unit.getPosition().checkPlacement(world, next);
                        go = unit.getPosition().canPlaceAt(world, point);
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
                break;
            case NORMAL:
                // Unlike NORMAL_TILE, a plain move treats any opponent's tile as a dead end and
                // records nothing.
                if (unit.hasStyle() && unit.getStyle().hasOpponent(next)) {
                    return false;
                } else if (unit.getPosition().canPlaceAtIndex(world, point, true)) {
                    if (finder.findPath(unit, from.getX(), from.getY(), point.getX(), point.getY(), 20) != null) {
                        moved = unit.getPosition().checkPlacement(world, next);
                        go = unit.getPosition().canPlaceAt(world, point);
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
                break;
            // Needs a style; a placeable tile with a path is always walked through (go is true)
            // even when the placement check fails to record it, and an opponent's tile is recorded
            // under the NORMAL_TILE rule without passing through.
            case ATTACK_TILE:
                if (unit.hasStyle()) {
                    if (unit.getPosition().canPlaceAtTileWith(world, next, true)) {
                        if (finder.findPath(unit, from.getX(), from.getY(), point.getX(), point.getY(), 20) != null) {
                            moved = unit.getPosition().checkPlacement(world, next);
                            go = true;
                        } else {
                            if (unit.getStyle().hasOpponent(next)) {
                                if (cache != null) {
                                    if (cache.contains(from) && !unit.getStyle().hasOpponent(current)) {
                                        moved = true;
                                    }
                                } else {
                                    moved = false;
                                }
                                go = false;
                            } else {
                                go = false;
                            }
                        }
                    } else {
                        if (unit.getStyle().hasOpponent(next)) {
                            if (cache != null) {
                                if (cache.contains(from) && !unit.getStyle().hasOpponent(current)) {
                                    moved = true;
                                }
                            } else {
                                moved = false;
                            }
                            go = false;
                        } else {
                            go = false;
                        }
                    }
                } else {
                    return false;
                }
                break;
            // Here the opponent decides recording: any tile holding one is recorded, reachable or
            // not, while only a placeable tile with a path that passes the placement check is
            // walked through.
            case ATTACK_UNIT:
                if (unit.hasStyle()) {
                    if (unit.getPosition().canPlaceAtTileWith(world, next, true)) {
                        if (finder.findPath(unit, from.getX(), from.getY(), point.getX(), point.getY(), 20) != null) {
                            moved = unit.getStyle().hasOpponent(next);
                            go = unit.getPosition().checkPlacement(world, next);
                        } else {
                            if (unit.getStyle().hasOpponent(next)) {
                                moved = true;
                            } else {
                                moved = false;
                            }
                            go = false;
                        }
                    } else {
                        if (unit.getStyle().hasOpponent(next)) {
                            moved = true;
                        } else {
                            moved = false;
                        }
                        go = false;
                    }
                } else {
                    return false;
                }
                break;
            default:
                throw new RuntimeWrapperException("Invalid movement: " + kind);
        }
        // In cache mode a tile is added once; in probe mode the first recorded tile ends the
        // search with true.
        if (moved) {
            if (cache != null) {
                if (!cache.contains(point)) {
                    cache.add(point);
                }
            } else {
                return true;
            }
        }
        // For attack kinds, every tile within range of from (a square scan filtered by hex
        // distance) that holds an opponent is recorded as well; the range is cut to 1 under the
        // same condition as in computeRoute.
        switch (kind) {
            case NORMAL_TILE:
            case NORMAL:
                break;
            case ATTACK_TILE:
            case ATTACK_UNIT:
                int limit = unit.getStyle().getRange().getLimit();
                if (limit >= 2) {
                    if (unit.getPosition().isReady() && unit.getPosition().getPlan().isSilent()) {
                        limit = 1;
                    }
                }
                int limitInverse = -limit;
                Tile c;
                int yCur;
                int xCur;
                for (int offsetX = limitInverse; offsetX <= limit; offsetX++) {
                    yCur = from.getY() + offsetX;
                    for (int offsetY = limitInverse; offsetY <= limit; offsetY++) {
                        xCur = from.getX() + offsetY;
                        if (terrain.isInBounds(xCur, yCur)) {
                            if (from.distanceTo(xCur, yCur) <= limit) {
                                c = terrain.tileAt(xCur, yCur);
                                if (unit.getStyle().hasOpponent(c)) {
                                    // moved is only set for tiles newly added here, so repeat
                                    // visits do not make a branch count as productive.
                                    if (cache != null) {
                                        if (!cache.contains(c.getPosition())) {
                                            cache.add(c.getPosition());
                                            moved = true;
                                        }
                                    } else {
                                        return true;
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            default:
                throw new RuntimeWrapperException("Invalid movement: " + kind);
        }
        // Entering point costs its price; on a threatened tile the budget drops to at most 0, and
        // since only negatives stop a step, each branch still records one more tile past it and
        // then stops.
        if (go) {
            remainingSteps -= costTo(world, point);
            if (unit.hasSize() && unit.getSize().isThreatenedBy(world, point)) {
                remainingSteps = MathUtils.min(remainingSteps, 0);
            }
            // The three branches share the same budget and pass count rather than drawing them
            // down one after another, and this step reports true if any of them recorded
            // something.
            int npv = maxPass - 1;
            boolean first = expandStep(cache, finder, world, kind, point, area, remainingSteps, npv);
            if (first) moved = true;
            boolean opposite = expandStep(cache, finder, world, kind, point, area.getPrevious(), remainingSteps,
                    npv);
            if (opposite) moved = true;
            boolean sideways = expandStep(cache, finder, world, kind, point, area.getNext(), remainingSteps, npv);
            if (sideways) moved = true;
        }
        return moved;
    }

    /**
     * The point must be in the unit's board region (computed with the unit's water permission)
     * unless the unit is on the upper layer; entry is then left to canEnter with the owner, or
     * null when the unit has no size.
     */
    public boolean canTarget(World world, HexCoordinate point) {
        Element u = getUnit();
        Board terrain = world.getBoard();
        Unit level;
        int unitRegion, pointRegion;
        unitRegion = terrain.getRegion(u);
        pointRegion = terrain.getRegion(point, u.getPosition().getState().isWaterAllowed());
        if (pointRegion != unitRegion && u.getPositionData().getLayer() != Level.UPPER) {
            return false;
        }
        if (u.hasSize()) {
            level = u.getSize().getOwner();
        } else {
            level = null;
        }
        if (u.getPositionData().canEnter(world, level, point)) {
            return true;
        }
        return false;
    }

    /**
     * Only a ready upper-layer unit of a visible, priced kind with an owner is checked: its owner
     * must hold at least cost cards of the power type, so cost 2 with 1 card gives false and 2
     * cards gives true. Every other unit may move.
     */
    public boolean canMove() {
        Element unit = getUnit();
        if (unit.getPosition().isReady() && unit.getTextData().hasPrice() &&
                unit.getPositionData().getLayer() == Level.UPPER &&
                unit.getTextData().isVisible() &&
                unit.hasSize() && unit.getSize().hasOwner()) {
            Card card = unit.getTextData().getPower();
            int cost = unit.getSize().getOwner().getCardCount(card) - unit.getTextData().getCost();
            if (cost < 0) {
                return false;
            }
        }
        return true;
    }
}
