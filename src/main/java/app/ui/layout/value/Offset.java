/*
 * Immutable pair of integers that serves both as an x/y offset and, through getWidth and
 * getHeight, as a size; parse reads "x,y", and null, empty or 0,0 give the shared ZERO.
 */
package app.ui.layout.value;

public final class Offset {
    public static final Offset ZERO = new Offset(0, 0);

    public final int offsetX;
    public final int offsetY;

    public Offset(int offsetX, int offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    public static Offset zero() {
        return Offset.of(0, 0);
    }

    public int getOffsetY() {
        return offsetY;
    }

    public int getOffsetX() {
        return offsetX;
    }

    // Read as a size, the offset's x and y are its width and height.
    public int getWidth() {
        return offsetX;
    }

    public int getHeight() {
        return offsetY;
    }

    // --- static constructor ---
    public static Offset of(int offsetX, int offsetY) {
        if (offsetX == 0 && offsetY == 0) return ZERO;
        return new Offset(offsetX, offsetY);
    }

    public static Offset parse(String v) {
        if(v == null || "".equals(v)) return zero();
        String[] s = v.split(",");
        // A string like "5" with no comma throws ArrayIndexOutOfBoundsException at s[1], and "5,
        // 6" throws NumberFormatException because parseInt rejects the space.
        return Offset.of(Integer.parseInt(s[0]), Integer.parseInt(s[1]));
    }
}
