/*
 * Holds one cache entry: a key, a timestamp, a string built from competition-kind version values,
 * nullable time bounds, three booleans that default to true, several nullable flags, two IntFixed
 * dates and nullable counters. create builds an entry with every field at its default and an empty
 * type string. After that, addType appends kinds and containsType searches the string. The static
 * accessor and setter pairs give CacheEntryCodec field-by-field access for writing and reading.
 * Four shared preset entries are built once in the static initializer from the Match,
 * OngoingMatch, Tournament and League kinds.
 */
package app.cache.entry;

import app.betting.offer.Competition;
import app.betting.offer.League;
import app.betting.offer.Match;
import app.betting.offer.OngoingMatch;
import app.betting.offer.TeamCompetition;
import app.betting.offer.Tournament;
import app.format.number.IntFixed;
import app.glyph.error.RuntimeWrapperException;
import app.loader2.AbstractSerializer;

/**
 * Cache entry describing a set of competition kinds together with bounds and flags.
 */
public final class CacheEntry {

    /**
     * Serializer for CacheEntry.
     */
    public final static AbstractSerializer<CacheEntry> CODEC = new CacheEntryCodec();
    /**
     * A default entry with matches.
     */
    public final static CacheEntry DEFAULT = CacheEntry.create((String)null);
    /**
     * An entry with matches and ongoing matches.
     */
    public final static CacheEntry ONGOING_TYPES;
    /**
     * An entry with matches, ongoing matches, tournaments and leagues.
     */
    public final static CacheEntry ALL_TYPES;
    /**
     * An entry with matches, tournaments and leagues.
     */
    public final static CacheEntry SCHEDULED_TYPES;

    static {
        // DEFAULT is already created by its field initializer, which runs before this block in
        // textual order, so this block only adds its kind; the other three presets are created and
        // filled here. All four are single shared instances with public mutable fields, so calling
        // addType on one, or assigning its fields, changes it for every holder of the reference,
        // including EntryRecord.EMPTY, which holds SCHEDULED_TYPES.
        DEFAULT.addType(Match.kind);
        ONGOING_TYPES = CacheEntry.create((String)null);
        ONGOING_TYPES.addType(Match.kind);
        ONGOING_TYPES.addType(OngoingMatch.kind);
        ALL_TYPES = CacheEntry.create((String)null);
        ALL_TYPES.addType(Match.kind);
        ALL_TYPES.addType(OngoingMatch.kind);
        ALL_TYPES.addType(Tournament.kind);
        ALL_TYPES.addType(League.kind);
        SCHEDULED_TYPES = CacheEntry.create((String)null);
        SCHEDULED_TYPES.addType(Match.kind);
        SCHEDULED_TYPES.addType(Tournament.kind);
        SCHEDULED_TYPES.addType(League.kind);
    }

    /**
     * Nullable; create leaves it null and CacheEntryCodec writes it with writeNullableLong, so
     * null survives a round trip.
     */
    public Long timestamp;
    /**
     * Competition types matched by this entry.
     */
    public String types;
    /**
     * Upper and lower bounds.
     */
    public Long minTime, maxTime, lowerBound, upperBound;
    /**
     * enabled, visible and active are primitives that create sets to true; readObject also uses
     * true for active when a stream older than version 3 lacks it.
     */
    public boolean enabled;
    public boolean visible;
    public boolean active;
    /**
     * Optional flags; null when unset.
     */
    public Boolean primaryFlag;
    /**
     * These flags use Boolean so that null can be kept; each is written and read with the nullable
     * boolean calls, and create sets them all to null.
     */
    public Boolean secondaryFlag;
    public Boolean tertiaryFlag;
    public Boolean quaternaryFlag;
    public Boolean quinaryFlag;
    public Boolean senaryFlag;
    public Boolean septenaryFlag;
    /**
     * Both dates go through IntFixed.codec3 in CacheEntryCodec, and create starts them as null.
     */
    public IntFixed primaryDate, secondaryDate;
    /**
     * Nullable counters; create sets them to null and the codec writes them as nullable longs,
     * together with total.
     */
    public Long rank, count;
    public Long total;
    /**
     * Entry key.
     */
    public String key;

    /**
     * The codec reads optionalFlagB only from version 5 streams and optionalFlagC only from
     * version 4; optionalFlagD is read at every version. A missing flag stays null.
     */
    public Boolean optionalFlagB;
    public Boolean optionalFlagC;
    public Boolean optionalFlagD;

    /**
     * Constructor.
     */
    public CacheEntry() {
    }

    /**
     * Constructor used by the serializer.
     */
    public CacheEntry(ConstructorTag tag) {
        // The tag is ignored, and CacheEntryCodec passes null. An entry made this way keeps Java
        // defaults, with types null and booleans false, until the setters run, so the codec
        // assigns every field itself.
        this();
    }

    /**
     * Static accessors used by the serializer.
     */
    public static String keyOf(CacheEntry cacheEntry) { return cacheEntry.key; }

    public static Long timestampOf(CacheEntry cacheEntry) { return cacheEntry.timestamp; }

    public static Boolean primaryFlagOf(CacheEntry cacheEntry) { return cacheEntry.primaryFlag; }

    public static Boolean secondaryFlagOf(CacheEntry cacheEntry) { return cacheEntry.secondaryFlag; }

    public static Boolean tertiaryFlagOf(CacheEntry cacheEntry) { return cacheEntry.tertiaryFlag; }

    public static Boolean quaternaryFlagOf(CacheEntry cacheEntry) { return cacheEntry.quaternaryFlag; }

    public static Boolean quinaryFlagOf(CacheEntry cacheEntry) { return cacheEntry.quinaryFlag; }

    public static Boolean senaryFlagOf(CacheEntry cacheEntry) { return cacheEntry.senaryFlag; }

    public static Boolean septenaryFlagOf(CacheEntry cacheEntry) { return cacheEntry.septenaryFlag; }

    public static IntFixed primaryDateOf(CacheEntry cacheEntry) { return cacheEntry.primaryDate; }

    public static IntFixed secondaryDateOf(CacheEntry cacheEntry) { return cacheEntry.secondaryDate; }

    public static Long rankOf(CacheEntry cacheEntry) { return cacheEntry.rank; }

    public static String typesOf(CacheEntry cacheEntry) { return cacheEntry.types; }

    public static Long countOf(CacheEntry cacheEntry) { return cacheEntry.count; }

    public static Long totalOf(CacheEntry cacheEntry) { return cacheEntry.total; }

    public static Boolean optionalFlagBOf(CacheEntry cacheEntry) { return cacheEntry.optionalFlagB; }

    public static Boolean optionalFlagCOf(CacheEntry cacheEntry) { return cacheEntry.optionalFlagC; }

    public static Boolean optionalFlagDOf(CacheEntry cacheEntry) { return cacheEntry.optionalFlagD; }

    public static Long minTimeOf(CacheEntry cacheEntry) { return cacheEntry.minTime; }

    public static Long maxTimeOf(CacheEntry cacheEntry) { return cacheEntry.maxTime; }

    public static Long lowerBoundOf(CacheEntry cacheEntry) { return cacheEntry.lowerBound; }

    public static Long upperBoundOf(CacheEntry cacheEntry) { return cacheEntry.upperBound; }

    public static boolean enabledOf(CacheEntry cacheEntry) { return cacheEntry.enabled; }

    public static boolean visibleOf(CacheEntry cacheEntry) { return cacheEntry.visible; }

    public static boolean activeOf(CacheEntry cacheEntry) { return cacheEntry.active; }

    /**
     * Static setters used by the serializer; each returns the value it stores.
     */
    public static String setKey(CacheEntry cacheEntry, String key) { return (cacheEntry.key = key); }

    public static Boolean setSecondaryFlag(CacheEntry cacheEntry, Boolean flag) { return (cacheEntry.secondaryFlag = flag); }

    public static Boolean setTertiaryFlag(CacheEntry cacheEntry, Boolean flag) { return (cacheEntry.tertiaryFlag = flag); }

    public static Boolean setQuaternaryFlag(CacheEntry cacheEntry, Boolean flag) { return (cacheEntry.quaternaryFlag = flag); }

    public static Boolean setQuinaryFlag(CacheEntry cacheEntry, Boolean flag) { return (cacheEntry.quinaryFlag = flag); }

    public static Boolean setSenaryFlag(CacheEntry cacheEntry, Boolean flag) { return (cacheEntry.senaryFlag = flag); }

    public static Boolean setSeptenaryFlag(CacheEntry cacheEntry, Boolean flag) { return (cacheEntry.septenaryFlag = flag); }

    public static Boolean setOptionalFlagB(CacheEntry cacheEntry, Boolean flag) { return (cacheEntry.optionalFlagB = flag); }

    public static Boolean setOptionalFlagC(CacheEntry cacheEntry, Boolean flag) { return (cacheEntry.optionalFlagC = flag); }

    public static Boolean setOptionalFlagD(CacheEntry cacheEntry, Boolean flag) { return (cacheEntry.optionalFlagD = flag); }

    public static Boolean setPrimaryFlag(CacheEntry cacheEntry, Boolean flag) { return (cacheEntry.primaryFlag = flag); }

    public static IntFixed setSecondaryDate(CacheEntry cacheEntry, IntFixed date) { return (cacheEntry.secondaryDate = date); }

    public static Long setCount(CacheEntry cacheEntry, Long count) { return (cacheEntry.count = count); }

    public static Long setTotal(CacheEntry cacheEntry, Long total) { return (cacheEntry.total = total); }

    public static Long setMinTime(CacheEntry cacheEntry, Long minTime) { return (cacheEntry.minTime = minTime); }

    public static Long setMaxTime(CacheEntry cacheEntry, Long maxTime) { return (cacheEntry.maxTime = maxTime); }

    public static Long setLowerBound(CacheEntry cacheEntry, Long lowerBound) { return (cacheEntry.lowerBound = lowerBound); }

    public static Long setUpperBound(CacheEntry cacheEntry, Long upperBound) { return (cacheEntry.upperBound = upperBound); }

    public static Long setTimestamp(CacheEntry cacheEntry, Long timestamp) { return (cacheEntry.timestamp = timestamp); }

    public static Long setRank(CacheEntry cacheEntry, Long rank) { return (cacheEntry.rank = rank); }

    public static boolean setActive(CacheEntry cacheEntry, boolean active) { return (cacheEntry.active = active); }

    public static IntFixed setPrimaryDate(CacheEntry cacheEntry, IntFixed date) { return (cacheEntry.primaryDate = date); }

    public static String setTypes(CacheEntry cacheEntry, String types) { return (cacheEntry.types = types); }

    public static boolean setEnabled(CacheEntry cacheEntry, boolean enabled) { return (cacheEntry.enabled = enabled); }

    public static boolean setVisible(CacheEntry cacheEntry, boolean visible) { return (cacheEntry.visible = visible); }

    /**
     * Getters for the CacheEntry attributes.
     */
    public Long getTimestamp() {
        return timestamp;
    }

    public Long getMinTime() {
        return minTime;
    }

    public Long getMaxTime() {
        return maxTime;
    }

    public Long getLowerBound() {
        return lowerBound;
    }

    public Long getUpperBound() {
        return upperBound;
    }

    public Long getTotal() { return total; }

    public Boolean getPrimaryFlag() {
        return primaryFlag;
    }

    public Boolean getTertiaryFlag() {
        return tertiaryFlag;
    }

    public Boolean getSecondaryFlag() {
        return secondaryFlag;
    }

    public Boolean getQuaternaryFlag() {
        return quaternaryFlag;
    }

    public Long getCount() {
        return count;
    }

    public Boolean getOptionalFlagB() {
        return optionalFlagB;
    }

    public Boolean getOptionalFlagC() {
        return optionalFlagC;
    }

    public Boolean getOptionalFlagD() {
        return optionalFlagD;
    }

    /**
     * Checks whether this entry contains the given competition kind.
     */
    public boolean containsType(Competition.Kind kind) {
        // Searches the concatenated types string for the kind's version value. Requires types to
        // be non-null: create sets it to an empty string, in which every kind is absent, but an
        // entry from the no-argument constructor whose types was never set throws a
        // NullPointerException here.
        return (types.indexOf(kind.getVersion()) >= 0);
    }

    /**
     * Adds a competition kind to this entry unless it is already present.
     */
    public void addType(Competition.Kind kind) {
        // The unknown kind is compared by identity and rejected with RuntimeWrapperException
        // before types is touched, so it can never enter the string.
        if (kind == TeamCompetition.UnknownCompetition.kind) {
            throw new RuntimeWrapperException("Uknown competition type 'U' is not allowed.");
        }
        // Duplicates are skipped. ALL_TYPES, for example, gets the Match, OngoingMatch, Tournament
        // and League values appended in that order; a second addType(Match.kind) finds Match's
        // value and leaves the string unchanged.
        if (!containsType(kind)) {
            types = types + kind.getVersion();
        }
    }

    /**
     * Factory method to create a new CacheEntry.
     */
    public static CacheEntry create(String key) {
        // Every field is assigned explicitly rather than left to Java defaults. types starts as an
        // empty string so that addType and containsType can work on it at once, and the key may be
        // null, as in the four presets.
        CacheEntry cacheEntry = new CacheEntry();
        cacheEntry.key = key;
        cacheEntry.timestamp = null;
        cacheEntry.types = "";
        cacheEntry.minTime = null;
        cacheEntry.maxTime = null;
        cacheEntry.lowerBound = null;
        cacheEntry.upperBound = null;
        cacheEntry.enabled = true;
        cacheEntry.visible = true;
        cacheEntry.active = true;
        cacheEntry.primaryFlag = null;
        cacheEntry.secondaryFlag = null;
        cacheEntry.tertiaryFlag = null;
        cacheEntry.quaternaryFlag = null;
        cacheEntry.quinaryFlag = null;
        cacheEntry.senaryFlag = null;
        cacheEntry.septenaryFlag = null;
        cacheEntry.primaryDate = null;
        cacheEntry.secondaryDate = null;
        cacheEntry.rank = null;
        cacheEntry.count = null;
        cacheEntry.total = null;
        cacheEntry.optionalFlagB = null;
        cacheEntry.optionalFlagC = null;
        cacheEntry.optionalFlagD = null;

        return cacheEntry;
    }
}
