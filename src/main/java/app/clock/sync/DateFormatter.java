package app.clock.sync;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * A point in time, held as milliseconds since the epoch; now() reads the process clock of
 * TimeKeeper and SERIALIZER/CODEC store the value through TimestampAdapter. format takes a
 * pattern of {yyyy} {MM} {MMM} {M} {dd} {d} {hh} {mm} {ss} fields (the year and day fields also
 * in upper case).
 */
public class DateFormatter implements Comparable<DateFormatter> {

    public static final TimestampAdapter SERIALIZER = new TimestampAdapter();
    public static final TimestampAdapter CODEC = SERIALIZER;
    public static final TimestampAdapter serializer = SERIALIZER;
    public static final TimestampAdapter codec = SERIALIZER;
    public static final TimestampAdapter ADAPTER = SERIALIZER;
    public static final TimestampAdapter Adapter = SERIALIZER;
    /** The revision time of an entry built ad hoc: zero, before any served revision. */
    public static final DateFormatter DEFAULT = new DateFormatter(0L);

    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /** The span a new room runs for (RoomData.create); no length is configured yet, so it is empty. */
    public static final Span DEFAULT_SPAN = new Span(0L);

    /** A length of time that can be added to a point in time. */
    public static final class Span {
        public final long millis;

        public Span(long millis) {
            this.millis = millis;
        }

        public DateFormatter addTo(DateFormatter time) {
            return time.add(millis);
        }
    }

    private long time;

    public DateFormatter(long time) {
        this.time = time;
    }

    /** Milliseconds of the process clock (the synced TimeKeeper time). */
    public static long now() {
        return TimeKeeper.now();
    }

    public static long currentMillis() {
        return now();
    }

    public static long currentTimeMillis() {
        return now();
    }

    public static long nowMillis() {
        return now();
    }

    public static long getSyncedTime() {
        return now();
    }

    /** Reads the clock once before a pass over timed entries; the current time. */
    public static long init() {
        return now();
    }

    /** The current time as a value. */
    public static DateFormatter getInstance() {
        return new DateFormatter(now());
    }

    /** Same as getInstance: a default value is the current time. */
    public static DateFormatter createDefault() {
        return getInstance();
    }

    public static DateFormatter timestamp() {
        return getInstance();
    }

    public static DateFormatter currentStamp() {
        return getInstance();
    }

    /** A new value holding the current time. */
    public static DateFormatter create() {
        return new DateFormatter(now());
    }

    public static DateFormatter zero() {
        return new DateFormatter(0L);
    }

    public static DateFormatter empty() {
        return zero();
    }

    /** Midnight of the current day, local time. */
    public static DateFormatter today() {
        Calendar calendar = calendar(TimeZone.getDefault(), now());
        return toDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
    }

    /** Midnight of the given day, local time; month is 1-based. */
    public static DateFormatter toDate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day);
        return new DateFormatter(calendar.getTimeInMillis());
    }

    public static DateFormatter of(int year, int month, int day) {
        return toDate(year, month, day);
    }

    /** Reads text written with the given pattern (fields as in format), local time; null if it does not match. */
    public static DateFormatter parse(String pattern, String text) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        int t = 0;
        for (int p = 0; p < pattern.length(); p++) {
            char c = pattern.charAt(p);
            int end = c == '{' ? pattern.indexOf('}', p) : -1;
            if (end < 0) {
                if (t >= text.length() || text.charAt(t) != c) {
                    return null;
                }
                t++;
                continue;
            }
            String field = pattern.substring(p + 1, end);
            p = end;
            int start = t;
            int max = end + 1 < pattern.length() && pattern.charAt(end + 1) == '{' ? field.length() : Integer.MAX_VALUE;
            while (t < text.length() && t - start < max && Character.isDigit(text.charAt(t))) {
                t++;
            }
            if (start == t) {
                return null;
            }
            int value;
            try {
                value = Integer.parseInt(text.substring(start, t));
            } catch (NumberFormatException e) {
                return null;
            }
            switch (field) {
                case "yyyy": case "YYYY": calendar.set(Calendar.YEAR, value); break;
                case "MM": case "M": calendar.set(Calendar.MONTH, value - 1); break;
                case "dd": case "DD": case "d": case "D": calendar.set(Calendar.DAY_OF_MONTH, value); break;
                case "hh": calendar.set(Calendar.HOUR_OF_DAY, value); break;
                case "mm": calendar.set(Calendar.MINUTE, value); break;
                case "ss": calendar.set(Calendar.SECOND, value); break;
                default: return null;
            }
        }
        return t == text.length() ? new DateFormatter(calendar.getTimeInMillis()) : null;
    }

    public static long timeOf(DateFormatter date) {
        return date.time;
    }

    public long getTime() {
        return time;
    }

    public long getMillis() {
        return time;
    }

    public long getClock() {
        return time;
    }

    public long toMillis() {
        return time;
    }

    public long millis() {
        return time;
    }

    public long getTimestamp() {
        return time;
    }

    // The name the multiplayer panel's countdown uses for getTime.
    public long getHostCache() {
        return time;
    }

    public void setMillis(long time) {
        this.time = time;
    }

    /** Moves this value to the current time. */
    public void sync() {
        this.time = now();
    }

    public DateFormatter add(long millis) {
        return new DateFormatter(time + millis);
    }

    public DateFormatter shiftDays(int days) {
        return new DateFormatter(time + days * DAY_MILLIS);
    }

    public boolean isAfter(DateFormatter other) {
        return time > other.time;
    }

    public boolean isNewerThan(DateFormatter other) {
        return isAfter(other);
    }

    public boolean isBefore(DateFormatter other) {
        return time < other.time;
    }

    public boolean isSameAs(DateFormatter other) {
        return other != null && time == other.time;
    }

    public boolean sameAs(DateFormatter other) {
        return isSameAs(other);
    }

    public boolean isSame(DateFormatter other) {
        return isSameAs(other);
    }

    public boolean isEqualTo(DateFormatter other) {
        return isSameAs(other);
    }

    public boolean matches(DateFormatter other) {
        return isSameAs(other);
    }

    public int getYear() {
        return calendar(TimeZone.getDefault(), time).get(Calendar.YEAR);
    }

    /** 1-based month. */
    public int getMonth() {
        return calendar(TimeZone.getDefault(), time).get(Calendar.MONTH) + 1;
    }

    public int getDay() {
        return calendar(TimeZone.getDefault(), time).get(Calendar.DAY_OF_MONTH);
    }

    /** Local date and time as yyyy-MM-dd hh:mm:ss. */
    public String format() {
        return format("{yyyy}-{MM}-{dd} {hh}:{mm}:{ss}");
    }

    public String format(String pattern) {
        return format(pattern, TimeZone.getDefault());
    }

    public String formatUtc(String pattern) {
        return format(pattern, TimeZone.getTimeZone("UTC"));
    }

    private String format(String pattern, TimeZone zone) {
        Calendar calendar = calendar(zone, time);
        StringBuilder out = new StringBuilder();
        int p = 0;
        while (p < pattern.length()) {
            int open = pattern.indexOf('{', p);
            int close = open < 0 ? -1 : pattern.indexOf('}', open);
            if (close < 0) {
                out.append(pattern, p, pattern.length());
                break;
            }
            out.append(pattern, p, open);
            String field = pattern.substring(open + 1, close);
            switch (field) {
                case "yyyy": case "YYYY": out.append(calendar.get(Calendar.YEAR)); break;
                case "MMM": out.append(new DateFormatSymbols().getShortMonths()[calendar.get(Calendar.MONTH)]); break;
                case "MM": pad(out, calendar.get(Calendar.MONTH) + 1); break;
                case "M": out.append(calendar.get(Calendar.MONTH) + 1); break;
                case "dd": case "DD": pad(out, calendar.get(Calendar.DAY_OF_MONTH)); break;
                case "d": case "D": out.append(calendar.get(Calendar.DAY_OF_MONTH)); break;
                case "hh": pad(out, calendar.get(Calendar.HOUR_OF_DAY)); break;
                case "mm": pad(out, calendar.get(Calendar.MINUTE)); break;
                case "ss": pad(out, calendar.get(Calendar.SECOND)); break;
                default: out.append(pattern, open, close + 1); break;
            }
            p = close + 1;
        }
        return out.toString();
    }

    private static void pad(StringBuilder out, int value) {
        if (value < 10) {
            out.append('0');
        }
        out.append(value);
    }

    private static Calendar calendar(TimeZone zone, long time) {
        Calendar calendar = Calendar.getInstance(zone);
        calendar.setTimeInMillis(time);
        return calendar;
    }

    /** A fresh revision stamp at zero, which flush moves on (RichDocument's change stamp). */
    public static DateFormatter newRoot() {
        return new DateFormatter(0L);
    }

    /** The revision this stamp has reached: readers keep it and compare it later. */
    public long getVersion() {
        return time;
    }

    /** The stamp as a value of its own, which later changes of this stamp leave as it is. */
    public DateFormatter encode() {
        return new DateFormatter(time);
    }

    /** Marks a change: the version moves on by one. */
    public void flush() {
        time++;
    }

    /** A stamp under a parent stamp: a change flushed here is a change of the parent too. */
    public static final class Scope extends DateFormatter {
        public final DateFormatter parent;

        public Scope(DateFormatter parent) {
            super(parent.time);
            this.parent = parent;
        }

        public static Scope wrap(DateFormatter parent) {
            return new Scope(parent);
        }

        @Override
        public void flush() {
            super.flush();
            parent.flush();
        }
    }

    @Override
    public int compareTo(DateFormatter other) {
        return Long.compare(time, other.time);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DateFormatter && ((DateFormatter) other).time == time;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(time);
    }

    @Override
    public String toString() {
        return format();
    }
}
