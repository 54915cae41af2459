package app.ui.layout.value;

/**
 * The text placements under the names the style configs use: centered text, the view on the left.
 */
public final class Alignment {
    public static final TextPlacement CENTER = TextPlacement.TEXT_C_VIEW_L;
}
