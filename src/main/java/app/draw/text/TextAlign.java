package app.draw.text;

import app.mesh.layout.HorizontalAlign;

/**
 * Where a line of text sits across its box.
 */
public enum TextAlign {
    LEFT(HorizontalAlign.LEFT),
    CENTER(HorizontalAlign.CENTER),
    RIGHT(HorizontalAlign.RIGHT);

    public final HorizontalAlign horizontal;

    TextAlign(HorizontalAlign horizontal) {
        this.horizontal = horizontal;
    }
}
