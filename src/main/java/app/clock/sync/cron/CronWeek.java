package app.clock.sync.cron;

/**
 * Day-of-week field of a cron expression: any day, or one weekday; the text is the cron field
 * (0 for Sunday to 6 for Saturday).
 */
public enum CronWeek {
    ANY, SUNDAY, MONDAY, TUESDAY, WEDNESDAY, THURSDAY, FRIDAY, SATURDAY;

    @Override
    public String toString() {
        return this == ANY ? "*" : String.valueOf(ordinal() - 1);
    }
}
