/*
 * Blending choices passed to Drawer.setBlendMode; VALUES caches values() once.
 */
package app.graphics.texture;

public enum BlendMode {
    PRE_ALPHA, PRE_ALPHA_DISABLED, NEW, ADD, ADD_ALPHA,
    COL,
    COL_ALPHA;

    public static final BlendMode[] VALUES = values();

    private BlendMode() {
    }
}
