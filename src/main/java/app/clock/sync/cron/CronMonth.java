package app.clock.sync.cron;

/**
 * Month field of a cron expression: any month, or one month; the text is the cron field (1 to 12).
 */
public enum CronMonth {
    ANY, JANUARY, FEBRUARY, MARCH, APRIL, MAY, JUNE, JULY, AUGUST, SEPTEMBER, OCTOBER, NOVEMBER, DECEMBER;

    @Override
    public String toString() {
        return this == ANY ? "*" : String.valueOf(ordinal());
    }
}
