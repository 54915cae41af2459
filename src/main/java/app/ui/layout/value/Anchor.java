package app.ui.layout.value;

/**
 * The text placement of a button style under the name its callers give it (the slot after the
 * font in ButtonSkin.Style).
 */
public final class Anchor {
    /** The placement most button styles use. */
    public static final TextPlacement DEFAULT = TextPlacement.TEXT_C_VIEW_L;
    /** Text centred (ReportPanel's avatar button). */
    public static final TextPlacement CENTER = TextPlacement.TEXT_C_VIEW_L;

    private Anchor() {
    }
}
