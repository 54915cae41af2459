package app.text.digits;

/**
 * How many digits an amount has after the decimal point; DIGITS_N has no decimal part.
 */
public enum DigitMode {
    DIGITS_0(0), DIGITS_2(2), DIGITS_3(3), DIGITS_8(8), DIGITS_N(0);

    public final int digits;

    DigitMode(int digits) {
        this.digits = digits;
    }
}
