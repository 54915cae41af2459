/*
 * Lists the twelve months in calendar order, each with a long and a short label string, and
 * formats the long label for a locale.
 */
package app.clock.sync;

import app.locale.AppLocale;
import app.phone.util.PhoneNumberFacade;

public enum Month {

    JAN("MonthJanuary[i18n]: January",   "MonthJan[i18n]: Jan."),
    FEB("MonthFebruary[i18n]: February", "MonthFeb[i18n]: Feb."),
    MAR("MonthMarch[i18n]: March",       "MonthMar[i18n]: Mar."),
    APR("MonthApril[i18n]: April",       "MonthApr[i18n]: Apr."),
    MAY("MonthMay[i18n]: May",           "MonthMay[i18n]: May"),
    JUN("MonthJune[i18n]: June",         "MonthJun[i18n]: Jun."),
    JUL("MonthJuly[i18n]: July",         "MonthJul[i18n]: Jul."),
    AUG("MonthAugust[i18n]: August",     "MonthAug[i18n]: Aug."),
    SEP("MonthSeptember[i18n]: September", "MonthSept[i18n]: Sept."),
    OCT("MonthOctober[i18n]: October",   "MonthOct[i18n]: Oct."),
    NOV("MonthNovember[i18n]: November", "MonthNov[i18n]: Nov."),
    DEC("MonthDecember[i18n]: December", "MonthDec[i18n]: Dec.");

    /**
     * Cached once because values() builds a fresh array on each call; getAll returns this shared
     * array, so callers must not write into it.
     */
    public static final Month[] ALL = values();

    public final String longName;
    public final String shortName;

    Month(String longName, String shortName) {
        this.longName = longName;
        this.shortName = shortName;
    }

    public static Month[] getAll() {
        return ALL;
    }

    public String getLongName() {
        return longName;
    }

    public String getShortName() {
        return shortName;
    }

    @Override
    public String toString() {
        // Uses whatever default locale is set at call time.
        return format(AppLocale.getDefault());
    }

    public String format(AppLocale locale) {
        return PhoneNumberFacade.formatFor(locale, getLongName());
    }

    // Month numbers are 1-based
    public static Month ofNumber(int number) {
        // The index is the number minus one, so 1 gives JAN and 12 gives DEC, while 0 or 13 throw
        // ArrayIndexOutOfBoundsException.
        return getAll()[number - 1];
    }
}
