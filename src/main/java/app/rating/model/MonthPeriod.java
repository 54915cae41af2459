/*
 * Names one third of a month in a given year. These periods are ordered by year, then month, then
 * third, and each is hashed to a distinct int for valid months. Each is formatted through nested
 * localized patterns. The nested Third enum maps a day of the month to a third and carries that
 * third's text pattern.
 */
package app.rating.model;

import app.clock.sync.Month;
import app.locale.AppLocale;
import app.logging.Logs;
import app.phone.util.PhoneNumberFacade;

public final class MonthPeriod {

    public enum Third {
        INI("MonthEarlyX[i18n]: Early {0}"),
        MID("MonthMiddleX[i18n]: Middle of {0}"),
        END("MonthLateX[i18n]: Late {0}");

        public String text;

        private Third(final String rawText) {
            this.text = rawText;
        }

        public static String textOf(final Third period) {
            return period.getText();
        }

        public static final Third[] VALUES = values();

        public final String getText() {
            return this.text;
        }

        public static Third[] all() {
            return VALUES;
        }

        /**
         * Days up to 10 give INI, 11 to 20 give MID, and anything later gives END, so day 31 is
         * END. Zero or negative days also give INI.
         */
        public static Third fromDay(final int day) {
            if (day <= 10) {
                return INI;
            } else if (day <= 20) {
                return MID;
            } else {
                return END;
            }
        }
    }

    public int year;
    public int month;
    public Third period;

    public MonthPeriod() {
        // Nothing to do
    }

    /**
     * Only the year is checked: a value outside -100000..100000 is logged and clamped, so 250000
     * becomes 100000. Month and period are stored as given.
     */
    public static MonthPeriod of(final int year, final int month, final Third period) {
        final MonthPeriod p = new MonthPeriod();

        int y = year;
        if (year < -100_000) {
            Logs.error("Year is too low: " + y + ".");
            y = -100_000;
        } else if (y > 100_000) {
            Logs.error("Year is too high: " + y + ".");
            y = 100_000;
        }

        p.year = y;
        p.month = month;
        p.period = period;

        return p;
    }

    public Third getPeriod() {
        return this.period;
    }

    public int getYear() {
        return this.year;
    }

    @Override
    public boolean equals(final Object other) {
        if (other == null) {
            return false;
        } else if (other instanceof MonthPeriod) {
            final MonthPeriod p = (MonthPeriod) other;
            return this.matches(p.year, p.month, p.period);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Packs the triple as ordinal + (month-1)*3 + year*36. For example, year 2024, month 3,
        // MID gives 1 + 6 + 72864 = 72871, and every month from 1 to 12 gets a distinct value. A
        // null period throws NullPointerException here.
        return this.period.ordinal() +
                ((this.month - 1) * Third.all().length) +
                (this.year * Third.all().length * 12);
    }

    @Override
    public String toString() {
        return this.format(AppLocale.getDefault());
    }

    public boolean matches(final int year, final int month, final Third period) {
        return (year == this.year)
                && (month == this.month)
                && (period == this.period);
    }

    /**
     * True only when this period is strictly earlier, comparing year, then month, then third
     * order; an equal triple returns false. period.ordinal() is reached only when year and month
     * match.
     */
    public boolean isBefore(final int year, final int month, final Third period) {
        if (this.year < year) {
            return true;
        } else if (this.year == year) {
            if (this.month < month) {
                return true;
            } else if (this.month == month) {
                return this.period.ordinal() < period.ordinal();
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    public int getMonth() {
        return this.month;
    }

    public String format(final AppLocale locale) {
        // The inner call fills the third's pattern with the localized month name. The outer call
        // then places that text and the year into a second pattern.
        return PhoneNumberFacade.formatFor(
                locale,
                "MonthPartXYearY[i18n]: {0}, {1}",
                PhoneNumberFacade.formatFor(locale, Third.textOf(this.period), Month.ofNumber(this.month).format(locale)),
                this.year
        );
    }
}
