/*
 * Holds a width and height limit, where Integer.MAX_VALUE in both resolves to the shared UNBOUNDED
 * instance.
 */
package app.ui.layout.value;

/**
 * Используется для указания максимальной ширины / высоты.
 *
 * По умолчанию ограничения нет.
 */
public final class MaxSize {
    public static final MaxSize UNBOUNDED = new MaxSize(Integer.MAX_VALUE, Integer.MAX_VALUE);

    public final int width;
    public final int height;

    public MaxSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static MaxSize unbounded() {
        return MaxSize.of(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    // --- static constructor ---
    public static MaxSize of(int w, int h) {
        if (w == Integer.MAX_VALUE && h == Integer.MAX_VALUE) return UNBOUNDED;
        return new MaxSize(w, h);
    }

    public static MaxSize parse(String v) {
        if(v == null || "".equals(v)) return unbounded();
        String[] s = v.split(",");
        // Expects "w,h". A string with no comma makes s[1] throw ArrayIndexOutOfBoundsException,
        // and parts past the second are ignored, so "300,200,9" gives 300 by 200.
        return MaxSize.of(Integer.parseInt(s[0]), Integer.parseInt(s[1]));
    }
}
