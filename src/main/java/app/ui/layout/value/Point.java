/*
 * Immutable integer x/y point parsed from "x,y"; null, empty or 0,0 map to the shared ZERO
 * instance.
 */
package app.ui.layout.value;

public final class Point {
    public static final Point ZERO = new Point(0, 0);

    public final int x;
    public final int y;

    public Point(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public static Point zero() {
        return Point.of(0, 0);
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    // --- static constructor ---
    public static Point of(int x, int y) {
        if (x == 0 && y == 0) return ZERO;
        return new Point(x, y);
    }

    public static Point parse(String v) {
        if(v == null || "".equals(v)) return zero();
        String[] s = v.split(",");
        // Parts after the second are ignored, and fewer than two throw
        // ArrayIndexOutOfBoundsException.
        return Point.of(Integer.parseInt(s[0]), Integer.parseInt(s[1]));
    }
}
