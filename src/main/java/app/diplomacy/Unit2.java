package app.diplomacy;

import app.audio.SoundBank;
import app.brush.shape.ScenarioProvider;
import app.film.Picture;
import app.glyph.error.RuntimeWrapperException;
import app.id.Count;
import app.number.ref.ValueSupplier;
import app.locale.AppLocale;
import app.loader2.AbstractSerializer;
import app.loader2.NullableCodec;
import app.phone.util.PhoneNumberFacade;
import app.refcount.RefCounted;

/**
 * Unit holding an optional key, a name, category, label and level, a list of weapons
 * and a set of {@link Stats stats}.
 *
 * <p>Instances can be serialized via {@link #serializer}.</p>
 */
public final class Unit2 implements ValueSupplier<Count> {
    public static final NullableCodec<Unit2, ScenarioProvider> serializer = new TreatyCodec();
    /**
     * Identifiers and strings
     */
    private Count key;
    private String name;
    private String category;
    private String label;
    private int level;

    /**
     * Weapons held by this unit.
     */
    private Invention[] weapons;

    /**
     * Stats associated with this unit.
     */
    private Stats stats;

    /**
     * Holds a base picture and a current picture, and counts references through RefCounted;
     * release and retain touch every picture that is set.
     */
    public static final class Snapshot implements RefCounted {

        /**
         * Serializer for {@link Snapshot}.
         */
        public static final AbstractSerializer<Snapshot> serializer = new TreatyTermCodec();

        /**
         * Base picture.
         */
        private Picture base;

        /**
         * Current picture; created from the base picture's data on retain when unset.
         */
        private Picture current;

        @Deprecated
        private Picture extra;

        @Deprecated
        private int count;

        @Deprecated
        private int limit;

        /**
         * Creates a snapshot with all fields cleared.
         *
         * @return the new snapshot
         */
        public static Snapshot create() {

            // Every field is cleared by hand, so a snapshot always starts with no pictures and
            // with zero count and limit.
            final Snapshot result = new Snapshot();

            result.base = null;
            result.current = null;
            result.extra = null;
            result.count = 0;
            result.limit = 0;

            return result;
        }

        public Picture getBase() {
            return base;
        }

        public Picture getCurrent() {
            return current;
        }

        @Override
        public void release() {

                // base must be set before release is called; this line has no null check, unlike
                // current and extra.
                base.release();
                if(current!=null)
                    current.release();
                if(extra!=null)
                    extra.release();

        }

        @Override
        public void retain() {

                // base must be set before retain; the first retain with no current builds a
                // separate picture from the base data.
                base.retain();

                // When current is null, a new picture is built from the base bytes and given the
                // default music, so later retains only raise its count.
                if (current == null) {
                    current = Picture.fromBytes(base.getData());
                    current.setMusic(SoundBank.getDefaultMusic());
                    current.update();
                } else
                    current.retain();

                if (extra != null) {
                    extra.setMusic(SoundBank.getDefaultMusic());
                }
        }

        public void setBase(final Picture base) {
            // current is cleared, so the next retain builds a separate picture from the base data.
            this.base = base;
            this.current = null;
        }

        @Deprecated
        public void setExtra(final Picture extra) {
            this.extra = extra;
        }

        @Deprecated
        public void setCount(final int buffSize) {
            this.count = buffSize;
        }

        @Deprecated
        public void setLimit(final int limit) {
            this.limit = limit;
        }

        /**
         * Only base and extra are updated here; current is left as it is.
         */
        public void refresh() {
            base.update();
            if(extra!=null)
                extra.update();
        }

        // Static accessors through which the codec reaches the fields.
        public static Picture getBaseOf(Snapshot o) {
            return o.base;
        }

        public static void setBaseOf(Snapshot o, Picture value) {
            o.base = value;
        }

        public static void setCountOf(Snapshot o, int value) {
            o.count = value;
        }

        public static void setExtraOf(Snapshot o, Picture value) {
            o.extra = value;
        }

        public static void setLimitOf(Snapshot o, int value) {
            o.limit = value;
        }
    }

    /**
     * Constructs an empty {@code Unit2} with all fields in their default state.
     */
    public Unit2() {}

    /**
     * Returns the key associated with this instance.
     *
     * @return the key of this unit
     */
    @Override
    public Count getValue() {
        return key;
    }

    /**
     * Returns the {@code category} string.
     *
     * @return category string or null
     */
    public String getCategory() {
        return category;
    }

    /**
     * Returns human-readable name for this unit.
     *
     * @return human-readable name for this unit
     */
    public String getName() {
        return name;
    }

    /**
     * Returns the level for this unit.
     *
     * @return the level for this unit
     */
    public int getLevel() {
        return level;
    }

    /**
     * Returns a shorter display string.
     *
     * @return a shorter display string.
     */
    public String getLabel() {
        return label;
    }

    /**
     * Returns the weapons array of this unit; the array is not copied.
     *
     * @return the weapons array
     */
    public Invention[] getWeapons() {
        return weapons;
    }

    /**
     * Returns the associated {@link Stats} attributes.
     *
     * @return the {@code Stats} instance for this unit
     */
    public Stats getStats() {
        return stats;
    }

    /**
     * Sets the key identifier for this unit.
     *
     * <p>If a key is already set, this method throws a {@link RuntimeWrapperException}.</p>
     *
     * @param key the key to assign
     * @throws RuntimeWrapperException if the key is already set
     */
    public void setKey(final Count key) {
        // The key can be set only once; a second call throws even when the new key is null.
        if (this.key != null) {
            throw new RuntimeWrapperException("ID already set.");
        }
        // Passing null while no key is set leaves the key unset, so setKey can be called again
        // later.
        this.key = key;
    }

    /**
     * Sets human-readable name for this unit.
     *
     * @param name human-readable name for this unit
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Sets the level for this unit.
     *
     * @param level the level to set
     */
    public void setLevel(final int level) {
        this.level = level;
    }

    /**
     * Replaces the weapons array with the supplied one; no copy is made.
     *
     * @param weaponsArray the weapons to set
     */
    public void setWeapons(final Invention[] weaponsArray) {
        weapons = weaponsArray;
    }

    /**
     * Sets the {@code stats} associated with this unit.
     *
     * @param stats the {@link Stats} to associate
     */
    public void setStats(final Stats stats) {
        this.stats = stats;
    }

    /**
     * Formats the name of this unit for the given locale.
     *
     * @param locale locale to format for
     * @return the formatted name
     */
    public String formatName(final AppLocale locale) {
        return PhoneNumberFacade.formatFor(locale, name);
    }

    /**
     * Copies every field except the key from another unit; arrays and stats are shared, not copied.
     *
     * @param other the source {@code Unit2} to copy
     */
    public void copyFrom(Unit2 other) {
        // The key is left out on purpose, so equality and the hash stay the same; weapons and
        // stats become shared with the other unit, and a later change to either is seen by both.
        this.name = other.name;
        this.category = other.category;
        this.label = other.label;
        this.level = other.level;
        this.weapons = other.weapons;
        this.stats = other.stats;
    }

    /**
     * Computes a hash code based on the unit key.
     *
     * @return hash code for this unit
     */
    @Override
    public int hashCode() {
        // The hash depends only on the key, so calling this on a unit with no key throws; set the
        // key before putting a unit in a hash-based collection.
        return key.hashCode();
    }

    /**
     * Returns the name formatted for the default locale.
     *
     * @return the formatted name
     */
    @Override
    public String toString() {
        // toString goes through the same formatting as formatName, using the default locale.
        return formatName(AppLocale.getDefault());
    }

    /**
     * Compares this unit to another object for equality.
     *
     * <p>Two units are equal if the other object is a {@code Unit2} whose key equals this unit's key.</p>
     *
     * @param o the object to compare to this unit
     * @return {@code true} if {@code o} is a unit with an equal key, {@code false} otherwise
     */
    @Override
    public boolean equals(final Object o) {
        // Equality uses only the key and must agree with hashCode; this throws when this unit has
        // no key, and a unit with an equal key counts as equal even if its name or stats differ.
        return o != null && o instanceof Unit2 && key.equals(((Unit2) o).key);
    }

    /**
     * Helper to create a new {@code Unit2} without a key.
     *
     * @param name unit name
     * @param category category of unit
     * @param label display label for ui
     * @param level numeric level of the unit
     * @param stats stats to associate
     * @return new instance of unit
     */
    public static Unit2 create(final String name, final String category, final String label, final int level, final Stats stats) {
        // create passes a null key, so setKey can still be called once on the result.
        return createWithKey(name, category, label, level, stats, null);
    }

    /**
     * Helper to create a new {@code Unit2} with the given key.
     *
     * @param name unit name
     * @param category category of unit
     * @param label display label for ui
     * @param level numeric level of the unit
     * @param stats stats to associate
     * @param key key to associate with the unit (may be {@code null})
     * @return new instance of unit
     */
    public static Unit2 createWithKey(final String name, final String category, final String label, final int level, final Stats stats, Count key) {

        final Unit2 result = new Unit2();
        // setKey is used rather than a field write; on a new instance it never throws.
        result.setKey(key);
        result.setName(name);
        result.setCategory(category);
        result.setLabel(label);
        result.setLevel(level);

        /*
         * Initialize empty weapons array
         */
        result.setWeapons(new Invention[0]);

        /*
         * Set stats
         */
        result.setStats(stats);

        return result;
    }

    /**
     * Replaces the category for this unit.
     *
     * @param category replacement category for unit
     */
    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * Replaces the label for this unit.
     *
     * @param label replacement label for unit
     */
    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Adds the specified weapon to the weapons list if not already present.
     *
     * @param weapon the weapon to add
     */
    public void addWeapon(final Invention weapon) {

        // Duplicates are skipped by equals; adding the same weapon twice leaves the array
        // unchanged.
        if (!containsWeapon(weapon)) {

            // A new array is built one slot larger, so any array handed out earlier by getWeapons
            // is not changed.
            final Invention[] newWeapons = new Invention[weapons.length + 1];

            for (int i = 0; i < weapons.length; i++) {
                newWeapons[i] = weapons[i];
            }

            newWeapons[newWeapons.length - 1] = weapon;
            weapons = newWeapons;
        }
        // else nothing to do if already present
    }

    /**
     * Removes all assigned weapons from this unit.
     */
    public void clearWeapons() {
        weapons = new Invention[0];
    }

    /**
     * Checks whether the given weapon is already present in the weapons list.
     *
     * @param weapon the weapon to check
     * @return {@code true} if the weapon is present, {@code false} otherwise
     */
    public boolean containsWeapon(final Invention weapon) {
        for (int i = 0; i < weapons.length; i++) {
            // A null entry in the array would throw here; passing a null weapon gives false as
            // long as every entry is non-null.
            if (weapons[i].equals(weapon)) {
                return true;
            }
        }

        return false;
    }

    // Static accessors through which the codec reaches the fields.
    public static String getCategoryOf(Unit2 o) {
        return o.category;
    }

    public static String getLabelOf(Unit2 o) {
        return o.label;
    }

    public static int getLevelOf(Unit2 o) {
        return o.level;
    }

    public static String getNameOf(Unit2 o) {
        return o.name;
    }

    public static Stats getStatsOf(Unit2 o) {
        return o.stats;
    }

    public static Invention[] getWeaponsOf(Unit2 o) {
        return o.weapons;
    }

    public static void setCategoryOf(Unit2 o, String value) {
        o.category = value;
    }

    public static void setKeyOf(Unit2 o, Count value) {
        o.key = value;
    }

    public static void setLabelOf(Unit2 o, String value) {
        o.label = value;
    }

    public static void setLevelOf(Unit2 o, int value) {
        o.level = value;
    }

    public static void setNameOf(Unit2 o, String value) {
        o.name = value;
    }

    public static void setStatsOf(Unit2 o, Stats value) {
        o.stats = value;
    }

    public static void setWeaponsOf(Unit2 o, Invention[] value) {
        o.weapons = value;
    }
}
