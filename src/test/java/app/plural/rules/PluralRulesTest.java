package app.plural.rules;

import static org.junit.Assert.assertEquals;

import app.locale.AppLocale;
import app.phone.util.PhoneNumberFacade;
import org.junit.Test;

public class PluralRulesTest {

    private static final String FILES = "Files[i18n]: {0,plural,=0{no files} one{# file} few{# files (few)} many{# files (many)} other{# files}}";

    @Test
    public void pluralPlaceholderPicksTheCategoryOfTheLanguage() {
        assertEquals("1 file", PhoneNumberFacade.formatFor(AppLocale.EN, FILES, 1));
        assertEquals("2 files", PhoneNumberFacade.formatFor(AppLocale.EN, FILES, 2));
        assertEquals("no files", PhoneNumberFacade.formatFor(AppLocale.EN, FILES, 0));
        assertEquals("21 file", PhoneNumberFacade.formatFor(AppLocale.RU, FILES, 21));
        assertEquals("3 files (few)", PhoneNumberFacade.formatFor(AppLocale.RU, FILES, 3));
        assertEquals("11 files (many)", PhoneNumberFacade.formatFor(AppLocale.RU, FILES, 11));
        assertEquals("7 files", PhoneNumberFacade.formatFor(AppLocale.JA, FILES, 7));
    }

    @Test
    public void missingCategoryFallsBackToOther() {
        // Croatian uses the Slavic rule, whose MANY is absent from this pattern.
        assertEquals("5 x", PhoneNumberFacade.formatFor(AppLocale.HR, "k[i18n]: {0,plural,one{# y} other{# x}}", 5));
        assertEquals("21 y", PhoneNumberFacade.formatFor(AppLocale.HR, "k[i18n]: {0,plural,one{# y} other{# x}}", 21));
    }

    @Test
    public void rulesByLanguage() {
        assertEquals(PluralCategory.ONE, PluralRules.INSTANCE.parserFor(AppLocale.FR.getLanguage()).parse("1.5", PluralType.CARDINAL));
        assertEquals(PluralCategory.ZERO, PluralRules.INSTANCE.parserFor(AppLocale.AR.getLanguage()).parse("0", PluralType.CARDINAL));
        assertEquals(PluralCategory.MANY, PluralRules.INSTANCE.parserFor(AppLocale.AR.getLanguage()).parse("99", PluralType.CARDINAL));
        assertEquals(PluralCategory.FEW, PluralRules.INSTANCE.parserFor(AppLocale.PL.getLanguage()).parse("24", PluralType.CARDINAL));
        assertEquals(PluralCategory.OTHER, PluralRules.INSTANCE.parserFor(AppLocale.PL.getLanguage()).parse("14", PluralType.CARDINAL));
        assertEquals(PluralCategory.DEFAULT, PluralRules.INSTANCE.parserFor(AppLocale.EN.getLanguage()).parse("n/a", PluralType.CARDINAL));
    }

    @Test
    public void selectPlaceholderPicksTheNamedBranch() {
        String text = "g[i18n]: {0,select,male{He} female{She} other{They}} won";
        assertEquals("She won", PhoneNumberFacade.formatFor(AppLocale.EN, text, "female"));
        assertEquals("They won", PhoneNumberFacade.formatFor(AppLocale.EN, text, "robot"));
    }
}
