/*
 * Wraps one integer margin parsed from a decimal string; a null or empty string and any zero value
 * map to the shared ZERO instance.
 */
package app.ui.layout.value;

public final class Margin {
    public static final Margin ZERO = new Margin(0);

    public final int value;

    public Margin(int value) {
        this.value = value;
    }

    public static Margin zero() {
        return Margin.of(0);
    }

    public int getValue() {
        return value;
    }

    // --- static constructor ---
    public static Margin of(int v) {
        if (v == 0) return ZERO;
        return new Margin(v);
    }

    public static Margin parse(String v) {
        if (v == null || "".equals(v)) return zero();
        // Non-numeric text makes Integer.parseInt throw NumberFormatException.
        int intValue = Integer.parseInt(v);
        return Margin.of(intValue);
    }
}
