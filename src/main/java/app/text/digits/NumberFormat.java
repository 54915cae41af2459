package app.text.digits;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

/**
 * How an amount held in minor units is shown: DEFAULT as dollars and cents, NONE as the plain
 * number.
 */
public enum NumberFormat {
    DEFAULT("$", DigitMode.DIGITS_2), NONE("", DigitMode.DIGITS_N);

    public static final AbstractSerializer<NumberFormat> serializer = new AbstractSerializer<NumberFormat>() {
        @Override
        public void writeObject(TaggedDataWriter writer, NumberFormat value) {
            writer.writeString(value.name());
        }

        @Override
        public NumberFormat readObject(ControlAwareReader reader, int version) {
            return valueOf(reader.readString());
        }

        @Override
        public int getVersion() {
            return 1;
        }
    };

    public final String symbol;
    public final DigitMode mode;

    NumberFormat(String symbol, DigitMode mode) {
        this.symbol = symbol;
        this.mode = mode;
    }

    public String format(long amount) {
        return format(amount, true);
    }

    /**
     * 199 gives "$1.99" with the symbol and "1.99" without it.
     */
    public String format(long amount, boolean withSymbol) {
        String text = Long.toString(Math.abs(amount));
        if (mode.digits > 0) {
            while (text.length() <= mode.digits) {
                text = "0" + text;
            }
            text = text.substring(0, text.length() - mode.digits) + "." + text.substring(text.length() - mode.digits);
        }
        return (amount < 0 ? "-" : "") + (withSymbol ? symbol : "") + text;
    }
}
