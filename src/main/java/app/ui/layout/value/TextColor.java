package app.ui.layout.value;

/**
 * The text placement of a button style under the name its callers give it (the slot after the
 * font in TextButton.StyleConfig and ButtonSkin.Style).
 */
public final class TextColor {
    /** The placement most button styles use. */
    public static final TextPlacement BLACK = TextPlacement.TEXT_C_VIEW_L;

    private TextColor() {
    }
}
