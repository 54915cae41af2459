package app.ui.menu2;

/** A label formatter that generates a label just by conerting the integer to a string. */
public final class IntegerFormatter implements Menu.LabelFormatter {
    @Override
    public CharSequence format(int value) {
        // Decimal form with a leading minus for negatives.
        return String.valueOf(value);
    }
}
