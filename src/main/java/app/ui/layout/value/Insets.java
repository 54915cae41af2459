package app.ui.layout.value;

public final class Insets {
    public static final Insets ZERO = new Insets(0, 0, 0, 0);

    public final int top;
    public final int left;
    public final int right;
    public final int bottom;

    public Insets(int top, int left, int right, int bottom) {
        this.top = top;
        this.left = left;
        this.right = right;
        this.bottom = bottom;
    }

    public static Insets zero() {
        return Insets.uniform(0);
    }

    public static Insets none() {
        return zero();
    }

    public int getBottom() {
        return bottom;
    }

    public int getTop() {
        return top;
    }

    public int getLeft() {
        return left;
    }

    public int getRight() {
        return right;
    }

    // --- static constructor ---
    public static Insets uniform(int uniform) {
        // Every uniform inset passes through of(), so uniform(0) also yields ZERO.
        return of(uniform, uniform, uniform, uniform);
    }

    public static Insets of(int top, int left, int right, int bottom) {
        if (top == 0 && left == 0 && right == 0 && bottom == 0) return ZERO;
        return new Insets(top, left, right, bottom);
    }

    public static Insets parse(String v) {
        if(v == null || "".equals(v)) return zero();
        String[] s = v.split(",");
        // Four or more parts are read in the order top,left,right,bottom. One to three parts apply
        // only the first value to all sides, so "4,8" gives 4 everywhere. A single value such as
        // "4" also gives 4 everywhere.
        if(s.length >= 4) {
            return Insets.of(Integer.parseInt(s[0]), Integer.parseInt(s[1]), Integer.parseInt(s[2]), Integer.parseInt(s[3]));
        } else if(s.length >= 1) {
            return Insets.uniform(Integer.parseInt(s[0]));
        }
        return zero();
    }
}
