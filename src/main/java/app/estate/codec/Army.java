/*
 * Army is a data record keyed by a Count id, holding a name, a label, a map of per-Card costs,
 * timing values (cooldown, delay), unit and reinforcement arrays, an optional upkeep Profile, and
 * four int values (level, count, limit, rank). ArmySerializer reads and writes these fields
 * through the static xxxOf and setXxx accessors, while game code uses the instance getters and
 * setters. Equality and hashing rest on id alone, and bindId allows an id to be bound only once.
 * costFor, canAfford, canAffordAll and applyUpkeep share one scaling rule: when instant is true, a
 * cost counts per million of the linked element's population, and a positive cost never scales
 * below 1. The nested Slot class is a reference-counted holder that passes retain, release and
 * dispose on to its optional Picture.
 */
package app.estate.codec;

import app.brush.shape.ScenarioProvider;
import app.cache.StringMap;
import app.civ.Element;
import app.diplomacy.Invention;
import app.diplomacy.Profile;
import app.diplomacy.Unit;
import app.film.Picture;
import app.id.Count;
import app.locale.AppLocale;
import app.loader2.AbstractSerializer;
import app.loader2.NestedCodec;
import app.model.card.Card;
import app.number.ref.ValueSupplier;
import app.phone.util.PhoneNumberFacade;
import app.refcount.RefCounted;
import app.glyph.error.RuntimeWrapperException;

public final class Army implements ValueSupplier {
    /**
     * These three ids hold the numbers 1, 2 and 3, the same values that ArmySerializer.mergeValue
     * switches on when it overrides loaded settings.
     */
    public final static Count FIRST_KEY = Count.of(1);
    public final static Count SECOND_KEY = Count.of(2);
    public final static Count THIRD_KEY = Count.of(3);
    /**
     * One shared codec instance, typed as NestedCodec so callers can encode an id reference and
     * the content separately.
     */
    public final static NestedCodec<Army, ScenarioProvider> SERIALIZER = new ArmySerializer();
    public Count id;
    public Profile upkeep;
    public int level;
    public int count;
    public int limit;
    public int rank;
    public String name;
    public String label;
    /**
     * Raw cost per Card. When instant is true, costFor and applyUpkeep read each value as a cost
     * per million inhabitants of the linked element. When instant is false, they use the value as
     * it stands.
     */
    public StringMap<Card, Integer> costs;
    public boolean instant;
    /**
     * create sets this to Long.MAX_VALUE. ArmySerializer sets it to 1 or 1000000 for the ids it
     * overrides.
     */
    public long cooldown;
    public long delay;
    public Invention[] units;
    public Estate[] reinforcements;

    /**
     * This constructor delegates to the no-argument one. ArmySerializer calls it with null, so the
     * parameter only marks that the instance is built by decoding.
     */
    public Army(final ArmySerializer serializer) {
        this();
    }

    public static Count idOf(final Army army) {
        return army.id;
    }

    public static Profile upkeepOf(final Army army) {
        return army.upkeep;
    }

    public static int levelOf(final Army army) {
        return army.level;
    }

    public static int countOf(final Army army) {
        return army.count;
    }

    public static int limitOf(final Army army) {
        return army.limit;
    }

    public static int rankOf(final Army army) {
        return army.rank;
    }

    public static String nameOf(final Army army) {
        return army.name;
    }

    public static String labelOf(final Army army) {
        return army.label;
    }

    public static StringMap<Card, Integer> costsOf(final Army army) {
        return army.costs;
    }

    public static boolean instantOf(final Army army) {
        return army.instant;
    }

    public static long cooldownOf(final Army army) {
        return army.cooldown;
    }

    public static long delayOf(final Army army) {
        return army.delay;
    }

    public static Invention[] unitsOf(final Army army) {
        return army.units;
    }

    public static Estate[] reinforcementsOf(final Army army) {
        return army.reinforcements;
    }

    /**
     * Two Armies are equal when their ids are equal, whatever their other fields hold. hashCode
     * uses the same id, which keeps the two consistent for hash-based collections.
     */
    public boolean equals(final Object object) {
        return object != null && object instanceof Army ? id.equals(((Army)object).id) : false;
    }

    public String getName() {
        return name;
    }

    public int hashCode() {
        return id.hashCode();
    }

    public int getCount() {
        return count;
    }

    public long getCooldown() {
        return cooldown;
    }

    public long getDelay() {
        return delay;
    }

    /**
     * Any non-zero level counts, negative values included.
     */
    public boolean hasLevel() {
        return level != 0;
    }

    public boolean hasCount() {
        return count != 0;
    }

    /**
     * Delegates to format with the default locale, so printing an Army gives its normalized name.
     */
    public String toString() {
        return format(AppLocale.getDefault());
    }

    public Army() {
    }

    /**
     * Static setters return the value they assign. setId writes the field directly without
     * bindId's guard, which lets ArmySerializer.readValue set the id on a fresh instance.
     */
    public static Count setId(final Army army, final Count count) {
        return army.id = count;
    }

    public static int setCount(final Army army, final int i) {
        return army.count = i;
    }

    public static int setLimit(final Army army, final int i) {
        return army.limit = i;
    }

    public static int setRank(final Army army, final int i) {
        return army.rank = i;
    }

    public Estate[] getReinforcements() {
        return reinforcements;
    }

    public Invention[] getUnits() {
        return units;
    }

    public int getLevel() {
        return level;
    }

    public static Profile setUpkeep(final Army army, final Profile profile) {
        return army.upkeep = profile;
    }

    public static String setNameOf(final Army army, final String name) {
        return army.name = name;
    }

    public static String setLabelOf(final Army army, final String label) {
        return army.label = label;
    }

    public static int setLevel(final Army army, final int i) {
        return army.level = i;
    }

    public static long setDelay(final Army army, final long l) {
        return army.delay = l;
    }

    public static long setCooldown(final Army army, final long l) {
        return army.cooldown = l;
    }

    public static Invention[] setUnits(final Army army, final Invention[] ainvention) {
        return army.units = ainvention;
    }

    public static Estate[] setReinforcements(final Army army, final Estate[] aestate) {
        return army.reinforcements = aestate;
    }

    public static StringMap<Card, Integer> setCosts(final Army army, final StringMap<Card, Integer> stringmap) {
        return army.costs = stringmap;
    }

    public static boolean setInstant(final Army army, final boolean flag) {
        return army.instant = flag;
    }

    /**
     * Passing a null id leaves the id unbound, so a later bindId call still succeeds.
     */
    public static Army create(final String s) {
        return create(s, (Count)null);
    }

    /**
     * Builds an Army with these defaults: instant on, cooldown at Long.MAX_VALUE, delay 0, empty
     * unit and reinforcement arrays, zero ints, and null label, costs and upkeep. Because costs
     * starts as null, setCosts must be called before costOf, costFor, canAfford, canAffordAll or
     * applyUpkeep.
     */
    public static Army create(final String s, final Count count) {
        Army army = new Army();
        army.bindId(count);
        army.setName(s);
        army.setLabel((String)null);
        army.setCosts((StringMap<Card, Integer>)null);
        army.setInstant(true);
        army.setCooldown(Long.MAX_VALUE);
        army.setDelay(0L);
        army.setUnits(new Invention[0]);
        army.setReinforcements(new Estate[0]);
        army.setUpkeep((Profile)null);
        army.setLevelValue(0);
        army.setCount(0);
        army.setLimit(0);
        army.setRank(0);
        return army;
    }

    /**
     * Throws RuntimeWrapperException once an id is already set. Binding null is accepted and
     * leaves the id still unbound.
     */
    public void bindId(final Count count) {
        if (id != null) throw new RuntimeWrapperException("ID already set.");
        id = count;
    }

    public void setName(final String value) {
        name = value;
    }

    public void setLabel(final String value) {
        label = value;
    }

    public void setCosts(final StringMap<Card, Integer> value) {
        costs = value;
    }

    public void setInstant(final boolean value) {
        instant = value;
    }

    public void setCooldown(final long value) {
        cooldown = value;
    }

    public void setDelay(final long value) {
        delay = value;
    }

    public void setUnits(final Invention[] value) {
        units = value;
    }

    public void setReinforcements(final Estate[] value) {
        reinforcements = value;
    }

    public void setUpkeep(final Profile value) {
        upkeep = value;
    }

    /**
     * Named setLevelValue, while the static counterpart that the serializer uses is setLevel.
     */
    public void setLevelValue(final int value) {
        level = value;
    }

    public void setCount(final int value) {
        count = value;
    }

    public void setRank(final int value) {
        rank = value;
    }

    public void setLimit(final int value) {
        limit = value;
    }

    /**
     * The ValueSupplier value is the id, the same key that equals and hashCode use.
     */
    public Count getValue() {
        return id;
    }

    /**
     * For each Card in costs, subtracts the scaled cost from the unit's current effect on that
     * card and stores the result with setTerrainCostValue. It does nothing when the element has no
     * link. Example: cost 25, population 2,500,000 and instant on give 25*2500000/1000000 = 62, so
     * an effect of 100 becomes 38. With instant off, the raw 25 is subtracted instead.
     */
    public void applyUpkeep(final Unit unit, final Element element) {
        if (element.hasLink()) {
            // Population is widened to long so the product with the cost stays in range before the
            // division.
            long i = element.getLink().getPopulation();

            for (int j = 0; j < costs.size(); ++j)
            {
                Card card = costs.keyAt(j);
                int i1 = costs.get(card).intValue();

                if (instant)
                {
                    // Costs are per million inhabitants; never round a positive cost down to zero.
                    i1 = (int)((long)i1 * i / 1000000L);

                    // Only positive costs are lifted to 1. For example, cost 25 with population
                    // 10,000 gives 250000/1000000 = 0, which becomes 1. Zero and negative costs
                    // keep their scaled value.
                    if (costs.get(card).intValue() > 0 && i1 == 0)
                    {
                        i1 = 1;
                    }
                }

                // The subtraction runs unconditionally and the result may drop below zero.
                // canAffordAll is the separate check that compares each cost with the effect
                // first.
                unit.setTerrainCostValue(card, unit.getEffectOn(card) - i1);
            }
        }
    }

    /**
     * Returns true only when the element has a link and every cost card passes canAfford. An empty
     * cost map with a link gives true, and an element without a link gives false.
     */
    public boolean canAffordAll(final Unit unit, final Element element) {
        if (element.hasLink()) {
            for (int i = 0; i < costs.size(); ++i)
            {
                if (!canAfford(unit, element, costs.keyAt(i))) {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Compares the unit's current effect on the card with the scaled cost from costFor, so the
     * rule matches what applyUpkeep would subtract. An element without a link gives false.
     */
    public boolean canAfford(final Unit unit, final Element element, final Card card) {
        if (element.hasLink()) {
            return unit.getEffectOn(card) >= costFor(unit, element, card);
        } else {
            return false;
        }
    }

    /**
     * Returns the raw, unscaled entry, and 0 for a card not in the map. Unlike costFor, it needs
     * no element.
     */
    public int costOf(final Card card) {
        Integer integer = costs.get(card);
            return integer != null ? integer.intValue() : 0;

    }

    /**
     * Applies the same scaling as applyUpkeep but changes nothing. Example: cost 125, population
     * 400,000 and instant on give 125*400000/1000000 = 50. An element without a link gives 0.
     */
    public int costFor(final Unit unit, final Element element, final Card card) {
        if (element.hasLink()) {
            int i1 = element.getLink().getPopulation();
            int j1 = costs.get(card).intValue();

            if (instant)
            {
                // Long arithmetic here, matching applyUpkeep, so the product cannot overflow int.
                j1 = (int)((long)j1 * i1 / 1000000L);

                if (costs.get(card).intValue() > 0 && j1 == 0)
                {
                    j1 = 1;
                }
            }

            return j1;
        } else {
            return 0;
        }
    }

    public String getLabel() {
        return label;
    }

    /**
     * Returns the name passed through PhoneNumberFacade.normalize.
     */
    public String format(final AppLocale locale) {
        return PhoneNumberFacade.normalize(name);
    }

    /**
     * Holds at most one Picture. Each RefCounted call and dispose passes through to it and does
     * nothing when the piece is null.
     */
    public final static class Slot implements RefCounted {
        public final static AbstractSerializer<Slot> SERIALIZER = new SlotSerializer();
        public Picture piece;

        public Slot(final ArmySerializer serializer) {
            this();
        }

        public static Picture pieceOf(final Slot slot) {
            return slot.piece;
        }

        /**
         * Returns a slot with no piece, so retain, release and dispose do nothing until setPiece
         * is called.
         */
        public static Slot create() {
            Slot slot = new Slot();
            slot.piece = null;
            return slot;
        }

        public Picture getPiece() {
            return piece;
        }

        /**
         * Clears the picture's data but keeps the reference, so the slot still points to the same
         * Picture afterwards.
         */
        public void dispose() {
            if (piece != null) {
                piece.clearData();
            }
        }

        public void release() {
            if (piece != null) {
                piece.release();
            }
        }

        public void retain() {
            if (piece != null) {
                piece.retain();
            }
        }

        public Slot() {
        }

        public static Picture setPiece(final Slot slot, final Picture picture) {
            return slot.piece = picture;
        }

        public void setPiece(final Picture picture) {
            piece = picture;
        }
    }
}
