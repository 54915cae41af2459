/*
 * Mutable gravity pair plus an x/y offset, read from a four-part string such as "L,T,10,20".
 * Unlike the other value types, it has no shared zero instance: defaults and of each build a new
 * object, so changing one through setHorizontal or the public fields leaves the others alone.
 */
package app.ui.layout.value;

import app.glyph.error.RuntimeWrapperException;
import app.mesh.layout.HorizontalGravity;
import app.mesh.layout.VerticalGravity;

public final class Placement {
    public int offsetX;
    public int offsetY;
    public HorizontalGravity horizontal;
    public VerticalGravity vertical;

    public Placement(HorizontalGravity horizontal, VerticalGravity vertical, int offsetX, int offsetY) {
        this.horizontal = horizontal;
        this.vertical = vertical;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    public static Placement defaults() {
        return Placement.of(HorizontalGravity.CENTER, VerticalGravity.MIDDLE, 0, 0);
    }

    public int getOffsetX() {
        return offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public HorizontalGravity getHorizontal() {
        return horizontal;
    }

    public VerticalGravity getVertical() {
        return vertical;
    }

    // --- static constructor ---
    public static Placement of(HorizontalGravity horizontal, VerticalGravity vertical, int offsetX, int offsetY) {
        return new Placement(horizontal, vertical, offsetX, offsetY);
    }

    public static Placement parse(String v) {
        if(v == null || "".equals(v)) return defaults();
        String[] s = v.split(",");
        HorizontalGravity h;
        // Only the first character of each part is read, in either case, so "Left" and "lazy" both
        // give LEFT; an empty part makes charAt(0) throw StringIndexOutOfBoundsException.
        switch (s[0].charAt(0)) {
            case 'L':
            case 'l': h = HorizontalGravity.LEFT; break;
            case 'R':
            case 'r': h = HorizontalGravity.RIGHT; break;
            case 'f': h = HorizontalGravity.FILL_X; break;
            case 'F': h = HorizontalGravity.FILL_X; break;
            case 'C':
            case 'c': h = HorizontalGravity.CENTER; break;
            // Unknown letters throw RuntimeWrapperException naming the offending part.
            default: throw new RuntimeWrapperException("Placement no implemented: "+s[0]);
        }
        VerticalGravity v2;
        switch (s[1].charAt(0)) {
            case 'T':
            case 't': v2 = VerticalGravity.TOP; break;
            case 'b':
            case 'B': v2 = VerticalGravity.BOTTOM; break;
            case 'f':
            case 'F': v2 = VerticalGravity.FILL_Y; break;
            case 'm':
            case 'M': v2 = VerticalGravity.MIDDLE; break;
            default: throw new RuntimeWrapperException("Placement no implemented: "+s[1]);
        }
        // All four parts are required: "L,T" throws ArrayIndexOutOfBoundsException at s[2], and
        // non-numeric offsets make Integer.parseInt throw NumberFormatException.
        return Placement.of(h, v2,
                Integer.parseInt(s[2]),
                Integer.parseInt(s[3]));
    }

    public void setHorizontal(HorizontalGravity horizontal) {
        this.horizontal = horizontal;
    }
}
