package app.text.digits;

import app.locale.AppLocale;
import app.phone.util.PhoneNumberFacade;

/**
 * The continents and the known countries on each.
 */
public enum Continent {
    NORTH_AMERICA("NorthAmerica[i18n]: North America", Country.CR, Country.CU, Country.DO, Country.GT, Country.HN,
            Country.MX, Country.NI, Country.PA, Country.SV, Country.US),
    SOUTH_AMERICA("SouthAmerica[i18n]: South America", Country.AR, Country.BO, Country.BR, Country.CL, Country.CO,
            Country.EC, Country.PE, Country.PY, Country.UY, Country.VE),
    EUROPE("Europe[i18n]: Europe", Country.CH, Country.DE, Country.GB),
    ASIA("Asia[i18n]: Asia", Country.CN, Country.HK, Country.MO, Country.MY, Country.SG, Country.TW),
    OCEANIA("Oceania[i18n]: Oceania", Country.AU);

    private final String label;
    private final Country[] countries;

    Continent(String label, Country... countries) {
        this.label = label;
        this.countries = countries;
    }

    public String getKey() {
        return name();
    }

    public String getLabel() {
        return PhoneNumberFacade.formatFor(AppLocale.getDefault(), label);
    }

    public Country[] getCountries() {
        return countries;
    }

    public static Continent[] getAll() {
        return values();
    }

    /** Null for a country on no listed continent. */
    public static Continent fromCountry(Country country) {
        for (Continent c : values()) {
            for (Country member : c.countries) {
                if (member == country) {
                    return c;
                }
            }
        }
        return null;
    }
}
