package app.locale.time.term;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;
import app.locale.time.Formatter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The window in which a game's turn time runs: the weekdays (a mask with Monday in bit 0) and the
 * hours of those days, as windows of minutes from midnight, local time. No hour window means the
 * whole day.
 */
public final class Term {

    public static final AbstractSerializer<Term> CODEC = new TermCodec();

    public static final int ALL_DAYS = 0x7F;
    private static final String[] DAY_NAMES = {"Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun"};

    public int days = ALL_DAYS;
    /** Pairs of start minute and duration in minutes. */
    public final List<int[]> hours = new ArrayList<>();

    /** Every day, the whole day. */
    public static Term defaultTerm() {
        return new Term();
    }

    public boolean isDefault() {
        return days == ALL_DAYS && hours.isEmpty();
    }

    /** Minutes of a day in the window. */
    public int getDuration() {
        if (hours.isEmpty()) {
            return 24 * 60;
        }
        int sum = 0;
        for (int[] window : hours) {
            sum += window[1];
        }
        return sum;
    }

    public void resetDays() {
        days = ALL_DAYS;
    }

    public void setDays(final int days) {
        this.days = days;
    }

    public void resetHours() {
        hours.clear();
    }

    public void addHours(final int from, final int duration) {
        hours.add(new int[] {from, duration});
    }

    /** The weekdays, e.g. "Mon, Tue". */
    public String getDays() {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < DAY_NAMES.length; i++) {
            if ((days & (1 << i)) != 0) {
                s.append(s.length() > 0 ? ", " : "").append(DAY_NAMES[i]);
            }
        }
        return s.toString();
    }

    /** The hour windows, e.g. "06:00-08:00"; all day when there is none. */
    public String getHours() {
        if (hours.isEmpty()) {
            return "00:00-24:00";
        }
        StringBuilder s = new StringBuilder();
        for (int[] window : hours) {
            int end = window[0] + window[1];
            s.append(s.length() > 0 ? ", " : "")
                    .append(String.format("%02d:%02d-%02d:%02d", window[0] / 60, window[0] % 60, end / 60, end % 60));
        }
        return s.toString();
    }

    /** True when the point in time lies in the window. */
    public boolean covers(final Formatter time) {
        return covers(Calendar.getInstance(), time.getTime());
    }

    private boolean covers(final Calendar c, final long millis) {
        c.setTimeInMillis(millis);
        int day = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        if ((days & (1 << day)) == 0) {
            return false;
        }
        if (hours.isEmpty()) {
            return true;
        }
        int minute = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
        for (int[] window : hours) {
            int offset = (minute - window[0] + 24 * 60) % (24 * 60);
            if (offset < window[1]) {
                return true;
            }
        }
        return false;
    }

    /**
     * The deadline that gives the span in minutes inside the window, counted from the deadline's
     * start (the deadline less the span); at most maxMinutes after that start.
     */
    public Formatter extend(final Formatter deadline, final int maxMinutes, final int spanMinutes) {
        long start = deadline.getTime() - spanMinutes * 60000L;
        Calendar c = Calendar.getInstance();
        int counted = 0;
        int minute = 0;
        while (counted < spanMinutes && minute < maxMinutes) {
            if (covers(c, start + minute * 60000L)) {
                counted++;
            }
            minute++;
        }
        return new Formatter(start + minute * 60000L);
    }

    /** Writes the day mask, then the hour windows. */
    public static final class TermCodec extends AbstractSerializer<Term> {

        @Override
        public void writeObject(final TaggedDataWriter writer, final Term term) {
            writer.writeInt(term.days);
            writer.writeInt(term.hours.size());
            for (int[] window : term.hours) {
                writer.writeInt(window[0]);
                writer.writeInt(window[1]);
            }
        }

        @Override
        public Term readObject(final ControlAwareReader reader, final int version) {
            Term term = new Term();
            term.days = reader.readInt();
            int count = reader.readInt();
            for (int i = 0; i < count; i++) {
                term.addHours(reader.readInt(), reader.readInt());
            }
            return term;
        }

        @Override
        public int getVersion() {
            return 1;
        }
    }
}
