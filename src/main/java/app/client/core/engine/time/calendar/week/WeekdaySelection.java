package app.client.core.engine.time.calendar.week;

import app.phone.util.PhoneNumberFacade;

/**
 * The sets of weekdays a game's turns may run on, as a mask with Monday in bit 0 and Sunday in
 * bit 6.
 */
public enum WeekdaySelection {

    EVERY_DAY(0x7F, "EveryDay[i18n]: Every day"),
    WORKDAYS(0x1F, "Workdays[i18n]: Monday to Friday"),
    WEEKEND(0x60, "Weekend[i18n]: Saturday and Sunday");

    public static final WeekdaySelection DEFAULT = EVERY_DAY;

    private static final WeekdaySelection[] ALL = values();

    public final int days;
    public final String label;

    WeekdaySelection(final int days, final String label) {
        this.days = days;
        this.label = label;
    }

    public static WeekdaySelection[] all() {
        return ALL;
    }

    public int getDays() {
        return days;
    }

    @Override
    public String toString() {
        return PhoneNumberFacade.normalize(label);
    }
}
