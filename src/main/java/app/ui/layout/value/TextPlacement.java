/*
 * Enumerates text placements; VALUES caches values() once, avoiding a fresh array per call.
 */
package app.ui.layout.value;

public enum TextPlacement {
    TEXT_L_VIEW_L,
    TEXT_C_VIEW_L,
    TEXT_R_VIEW_L,
    TEXT_L_VIEW_R,
    TEXT_C_VIEW_R,
    TEXT_R_VIEW_R,

    TEXT_B,
    TEXT_T;

    public static final TextPlacement[] VALUES = values();
}
