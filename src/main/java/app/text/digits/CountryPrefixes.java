package app.text.digits;

/**
 * International dialing prefixes of the known countries.
 */
public final class CountryPrefixes {

    private static final String[][] PREFIXES = {
            {"+1", "US"}, {"+41", "CH"}, {"+44", "GB"}, {"+49", "DE"}, {"+51", "PE"}, {"+52", "MX"}, {"+53", "CU"},
            {"+54", "AR"}, {"+55", "BR"}, {"+56", "CL"}, {"+57", "CO"}, {"+58", "VE"}, {"+60", "MY"}, {"+61", "AU"},
            {"+65", "SG"}, {"+86", "CN"}, {"+502", "GT"}, {"+503", "SV"}, {"+504", "HN"}, {"+505", "NI"},
            {"+506", "CR"}, {"+507", "PA"}, {"+591", "BO"}, {"+593", "EC"}, {"+595", "PY"}, {"+598", "UY"},
            {"+852", "HK"}, {"+853", "MO"}, {"+886", "TW"},
    };

    /**
     * The code of the country whose prefix starts the number, the longest prefix winning; null
     * when none does.
     */
    public static String findCountry(String number) {
        String found = null;
        int length = 0;
        for (String[] p : PREFIXES) {
            if (number.startsWith(p[0]) && p[0].length() > length) {
                found = p[1];
                length = p[0].length();
            }
        }
        return found;
    }
}
