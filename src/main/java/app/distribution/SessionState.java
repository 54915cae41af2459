/*
 * Holds a mutable record of session values: references to a BuildConfig, an Identicator and a
 * DateFormatter, counters and timestamps stored as long, an enabled flag, a label, and nullable
 * Long bounds and spacing. Every field is public, so it can be read or written directly as well as
 * through the accessors, which come as static get/set methods taking the instance as their first
 * argument plus instance getters for some fields. Static setters store the value and return it. A
 * single serializer instance is attached to the class for callers to use. No method validates or
 * synchronizes, so callers must coordinate writes themselves.
 */
package app.distribution;

import app.clock.sync.DateFormatter;
import app.loader2.AbstractSerializer;

public final class SessionState {
    public BuildConfig wrapper;
    public Identicator ioError;
    public DateFormatter glyphRef;
    public long pageCount;
    public long offset;
    public long limit;
    public long startTime;
    public long lastUpdate;
    public boolean enabled;
    public String label;
    /**
     * Width and height bounds are boxed, so unlike the primitive fields they start as null rather
     * than 0; a caller that unboxes one before it is set gets a NullPointerException.
     */
    public Long minWidth;
    public Long maxWidth;
    public Long minHeight;
    public Long maxHeight;
    public Long getSpacing() {
        return spacing;
    }

    public Long getMinWidth() {
        return minWidth;
    }

    public Long getMinHeight() {
        return minHeight;
    }

    public long getLastUpdate() {
        return lastUpdate;
    }

    public long getPageCount() {
        return pageCount;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * Boxed like the bounds, so it stays null until setSpacing stores a value; getSpacing() and
     * getSpacing(SessionState) both read this same field.
     */
    public Long spacing;

    /**
     * One serializer instance shared by the whole class, created when the class initializes and
     * typed to SessionState.
     */
    public static final AbstractSerializer<SessionState> serializer = new LicenseRecordSerializer();

    /**
     * Static setters assign the field and return the same value, so setSpacing(s, 4L) yields 4L
     * and the call can sit inside an expression or a chained assignment; none of them checks the
     * instance, so passing null throws NullPointerException.
     */
    public static Long setSpacing(SessionState instance, Long value) {
        return instance.spacing = value;
    }

    public static boolean isEnabled(SessionState instance) {
        return instance.enabled;
    }

    public static long setPageCount(SessionState instance, long value) {
        return instance.pageCount = value;
    }

    public static long setOffset(SessionState instance, long value) {
        return instance.offset = value;
    }

    public static long setLimit(SessionState instance, long value) {
        return instance.limit = value;
    }

    public static Identicator setGlyphRef(SessionState instance, Identicator value) {
        return instance.ioError = value;
    }

    public static BuildConfig setWrapper(SessionState instance, BuildConfig value) {
        return instance.wrapper = value;
    }

    public static long setStartTime(SessionState instance, long value) {
        return instance.startTime = value;
    }

    public static Long setMinWidth(SessionState instance, Long value) {
        return instance.minWidth = value;
    }

    public static Long setMaxWidth(SessionState instance, Long value) {
        return instance.maxWidth = value;
    }

    public static Long setMinHeight(SessionState instance, Long value) {
        return instance.minHeight = value;
    }

    public static Long setMaxHeight(SessionState instance, Long value) {
        return instance.maxHeight = value;
    }

    public static long setLastUpdate(SessionState instance, long value) {
        return instance.lastUpdate = value;
    }

    public static boolean setEnabled(SessionState instance, boolean value) {
        return instance.enabled = value;
    }

    public static String setLabel(SessionState instance, String value) {
        return instance.label = value;
    }

    public BuildConfig getWrapper() {
        return wrapper;
    }

    /**
     * Static getters take the instance explicitly and read the public field, giving the same
     * result as the instance getter wherever both exist.
     */
    public static BuildConfig getWrapper(SessionState instance) {
        return instance.wrapper;
    }

    public static String getLabel(SessionState instance) {
        return instance.label;
    }

    public static Identicator getIoError(SessionState instance) {
        return instance.ioError;
    }

    public static long getPageCount(SessionState instance) {
        return instance.pageCount;
    }

    public static long getOffset(SessionState instance) {
        return instance.offset;
    }

    public static long getLimit(SessionState instance) {
        return instance.limit;
    }

    public static long getStartTime(SessionState instance) {
        return instance.startTime;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public static long getLastUpdate(SessionState instance) {
        return instance.lastUpdate;
    }

    public static Long getMinWidth(SessionState instance) {
        return instance.minWidth;
    }

    public static Long getMaxWidth(SessionState instance) {
        return instance.maxWidth;
    }

    public static Long getMinHeight(SessionState instance) {
        return instance.minHeight;
    }

    public static Long getMaxHeight(SessionState instance) {
        return instance.maxHeight;
    }

    public static Long getSpacing(SessionState instance) {
        return instance.spacing;
    }

    public static DateFormatter getGlyphRef(SessionState instance) {
        return instance.glyphRef;
    }

    /**
     * Leaves every field at its default: null references, 0 for the longs and false for enabled.
     */
    public SessionState() {
    }

    public long getLimit() {
        return limit;
    }

    public long getOffset() {
        return offset;
    }

    public String getLabel() {
        return label;
    }

    public Identicator getIoError() {
        return ioError;
    }

    public static DateFormatter setGlyphRef(SessionState instance, DateFormatter value) {
        return instance.glyphRef = value;
    }
}
