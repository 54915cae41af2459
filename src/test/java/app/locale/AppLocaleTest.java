package app.locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import app.text.digits.Continent;
import app.text.digits.Country;
import app.text.digits.CountryPrefixes;
import app.text.digits.Language;
import app.text.digits.NumberFormat;
import org.junit.Test;

public class AppLocaleTest {

    @Test
    public void parseReturnsThePredefinedLocales() {
        assertSame(AppLocale.PT_BR, AppLocale.parse("pt_BR"));
        assertSame(AppLocale.PT_BR, AppLocale.parse("pt-br"));
        assertSame(AppLocale.ZH_TW, AppLocale.parse("zhTW"));
        assertSame(AppLocale.DE, AppLocale.parse("de"));
        assertSame(AppLocale.ROOT, AppLocale.parse("d"));
        assertEquals(AppLocale.of(Language.DE, Country.CH), AppLocale.parse("de_CH"));
        assertEquals("es-XL", AppLocale.ES_XL.toTag(true));
        assertEquals("pt_BR", AppLocale.PT_BR.toUnderscoreTag(false));
    }

    @Test
    public void bestMatchFollowsCountryGroupsThenLanguage() {
        assertSame(AppLocale.ES_XL, AppLocale.bestMatch(AppLocale.LOCALES, AppLocale.of(Language.ES, Country.MX)));
        assertSame(AppLocale.ZH_HK, AppLocale.bestMatch(AppLocale.LOCALES, AppLocale.of(Language.ZH, Country.MO)));
        assertSame(AppLocale.ES, AppLocale.bestMatch(AppLocale.LOCALES, AppLocale.of(Language.ES, Country.DE)));
        assertNull(AppLocale.bestMatch(new AppLocale[] {AppLocale.FR}, AppLocale.DE));
    }

    @Test
    public void adapterRoundTrip() {
        assertSame(AppLocale.EN_GB, AppLocale.ADAPTER.readValue(AppLocale.ADAPTER.toBytes(AppLocale.EN_GB)));
    }

    @Test
    public void countriesLanguagesAndFormats() {
        assertSame(Country.BR, Country.fromCode("BR"));
        assertNull(Country.fromCode("??"));
        assertSame(Language.FI, Language.fromCode("fi"));
        assertEquals("German", Language.DE.getName());
        assertSame(Continent.SOUTH_AMERICA, Continent.fromCountry(Country.UY));
        assertEquals("HK", CountryPrefixes.findCountry("+85212345678"));
        assertNull(CountryPrefixes.findCountry("+999"));
        assertEquals("$1.99", NumberFormat.DEFAULT.format(199));
        assertEquals("0.05", NumberFormat.DEFAULT.format(5, false));
        assertEquals("199", NumberFormat.NONE.format(199));
    }
}
