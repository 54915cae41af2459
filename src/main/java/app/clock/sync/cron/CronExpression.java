package app.clock.sync.cron;

import app.clock.sync.DateFormatter;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

import java.util.Calendar;

/**
 * A cron schedule of five fields (minute, hour, day of month, month, day of week); each field is
 * either any value or one value. SERIALIZER stores the five fields by ordinal.
 */
public final class CronExpression {

    public static final AbstractSerializer<CronExpression> SERIALIZER = new CronExpressionCodec();

    private CronMonth month = CronMonth.ANY;
    private CronDay day = CronDay.ANY;
    private CronWeek week = CronWeek.ANY;
    private CronHour hour = CronHour.ANY;
    private CronMinute minute = CronMinute.ANY;

    /** An expression that matches every minute. */
    public static CronExpression create() {
        return new CronExpression();
    }

    public CronMonth getMonth() {
        return month;
    }

    public void setMonth(CronMonth month) {
        this.month = month;
    }

    public CronDay getDay() {
        return day;
    }

    public void setDay(CronDay day) {
        this.day = day;
    }

    public CronWeek getWeek() {
        return week;
    }

    public void setWeek(CronWeek week) {
        this.week = week;
    }

    public CronHour getHour() {
        return hour;
    }

    public void setHour(CronHour hour) {
        this.hour = hour;
    }

    public CronMinute getMinute() {
        return minute;
    }

    public void setMinute(CronMinute minute) {
        this.minute = minute;
    }

    /** The hours this expression names: none for any hour, else the one hour. */
    public Field getHours() {
        return new Field(hour == CronHour.ANY ? new int[0] : new int[] {hour.ordinal() - 1});
    }

    /** The days of month this expression names: none for any day, else the one day. */
    public Field getDays() {
        return new Field(day == CronDay.ANY ? new int[0] : new int[] {day.ordinal()});
    }

    /** The months this expression names: none for any month, else the one month (1 to 12). */
    public Field getMonths() {
        return new Field(month == CronMonth.ANY ? new int[0] : new int[] {month.ordinal()});
    }

    /**
     * The first whole minute after now that the expression matches, in local time, or null when
     * none comes within 366 days (527040 minutes), e.g. "0 0 31 2 *". When both the day of month
     * and the day of week are set, either one matching is enough, as in cron.
     */
    public DateFormatter next() {
        return next(null);
    }

    /**
     * As next(), counting from the given time instead of now; a null time counts from now.
     */
    public DateFormatter next(DateFormatter after) {
        final Calendar calendar = Calendar.getInstance();
        final long start = ((after != null ? after.getMillis() : DateFormatter.now()) / 60000L + 1) * 60000L;
        for (int i = 0; i < 527040; i++) {
            calendar.setTimeInMillis(start + i * 60000L);
            if (matches(calendar)) {
                return new DateFormatter(start + i * 60000L);
            }
        }
        return null;
    }

    private boolean matches(Calendar c) {
        if (minute != CronMinute.ANY && minute.ordinal() - 1 != c.get(Calendar.MINUTE)) {
            return false;
        }
        if (hour != CronHour.ANY && hour.ordinal() - 1 != c.get(Calendar.HOUR_OF_DAY)) {
            return false;
        }
        if (month != CronMonth.ANY && month.ordinal() != c.get(Calendar.MONTH) + 1) {
            return false;
        }
        final boolean dayMatches = day != CronDay.ANY && day.ordinal() == c.get(Calendar.DAY_OF_MONTH);
        final boolean weekMatches = week != CronWeek.ANY && week.ordinal() == c.get(Calendar.DAY_OF_WEEK);
        if (day != CronDay.ANY && week != CronWeek.ANY) {
            return dayMatches || weekMatches;
        }
        return (day == CronDay.ANY || dayMatches) && (week == CronWeek.ANY || weekMatches);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof CronExpression)) {
            return false;
        }
        CronExpression other = (CronExpression) obj;
        return month == other.month && day == other.day && week == other.week && hour == other.hour
                && minute == other.minute;
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    /** The cron line, e.g. "30 20 * * 5". */
    @Override
    public String toString() {
        return minute + " " + hour + " " + day + " " + month + " " + week;
    }

    /** The values one field of the expression names; empty when the field matches any value. */
    public static final class Field {

        private final int[] values;

        Field(int[] values) {
            this.values = values;
        }

        public int[] getValues() {
            return values;
        }
    }

    static final class CronExpressionCodec extends AbstractSerializer<CronExpression> {

        @Override
        public void writeObject(TaggedDataWriter writer, CronExpression value) {
            writer.writeByte((byte) value.month.ordinal());
            writer.writeByte((byte) value.day.ordinal());
            writer.writeByte((byte) value.week.ordinal());
            writer.writeByte((byte) value.hour.ordinal());
            writer.writeByte((byte) value.minute.ordinal());
        }

        @Override
        public CronExpression readObject(ControlAwareReader reader, int version) {
            CronExpression value = new CronExpression();
            value.month = CronMonth.values()[reader.readByte()];
            value.day = CronDay.values()[reader.readByte()];
            value.week = CronWeek.values()[reader.readByte()];
            value.hour = CronHour.values()[reader.readByte()];
            value.minute = CronMinute.values()[reader.readByte()];
            return value;
        }

        @Override
        public int getVersion() {
            return 1;
        }
    }
}
