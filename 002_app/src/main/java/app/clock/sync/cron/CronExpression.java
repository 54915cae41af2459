package app.clock.sync.cron;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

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
