package app.clock.sync.cron;

/**
 * Hour field of a cron expression: any hour, or hour 0 to 23.
 */
public enum CronHour {
    ANY, H0, H1, H2, H3, H4, H5, H6, H7, H8, H9, H10, H11, H12, H13, H14, H15, H16, H17, H18, H19,
    H20, H21, H22, H23;

    @Override
    public String toString() {
        return this == ANY ? "*" : name().substring(1);
    }
}
