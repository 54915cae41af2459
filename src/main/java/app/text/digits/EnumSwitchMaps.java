/*
 * Builds two lookup tables indexed by enum ordinal, filled once when the class loads. Each listed
 * constant gets a small number starting at 1, and any constant not listed keeps the array default
 * of 0.
 */
package app.text.digits;

// Maps enum ordinals to the case numbers used by switch statements on these enums.
public class EnumSwitchMaps {
    /**
     * Sized from Country.values() so every ordinal has a slot, and created before the static block
     * runs because initializers run in textual order.
     */
    public static final int[] countryMap = new int[Country.values().length];
    public static final int[] digitModeMap;

    static {
        try {
            // A NoSuchFieldError, thrown when the named constant is absent from the enum at run
            // time, is swallowed so the remaining entries still load and that slot stays 0.
            countryMap[Country.BO.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            countryMap[Country.CH.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            countryMap[Country.CL.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            countryMap[Country.MX.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            countryMap[Country.US.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            countryMap[Country.UY.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        // For example, DIGITS_3 reads 3, while a DigitMode constant not named below reads 0.
        digitModeMap = new int[DigitMode.values().length];
        try {
            digitModeMap[DigitMode.DIGITS_0.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            digitModeMap[DigitMode.DIGITS_2.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            digitModeMap[DigitMode.DIGITS_3.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            digitModeMap[DigitMode.DIGITS_8.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            digitModeMap[DigitMode.DIGITS_N.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
