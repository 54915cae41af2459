/*
 * Single-integer spacing with the same shape as Margin: parse reads one decimal number, and null,
 * empty or zero yield the shared ZERO.
 */
package app.ui.layout.value;

public final class Spacing {
    public static final Spacing ZERO = new Spacing(0);

    public final int value;

    public Spacing(int value) {
        this.value = value;
    }

    public static Spacing zero() {
        return Spacing.of(0);
    }

    public int getValue() {
        return value;
    }

    // --- static constructor ---
    public static Spacing of(int v) {
        if (v == 0) return ZERO;
        return new Spacing(v);
    }

    public static Spacing parse(String v) {
        if (v == null || "".equals(v)) return zero();
        // A sign is allowed, so "-4" gives a negative spacing; other non-digits throw
        // NumberFormatException.
        int intValue = Integer.parseInt(v);
        return Spacing.of(intValue);
    }
}
