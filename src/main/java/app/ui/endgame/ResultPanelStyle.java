package app.ui.endgame;

import app.ui.layout.value.Point;
import app.mesh.Mesh;

/**
 * Style parameters of {@code ResultPanel}.
 */
public final class ResultPanelStyle {
    /**
     * The primary, secondary and tertiary colors are held as Mesh values, and the text style as a
     * Point.
     */
    public Mesh primaryColor;
    public Point textStyle;
    public Mesh tertiaryColor;
    public Mesh secondaryColor;

    /**
     * Creates an instance of {@code ResultPanelStyle}.
     *
     * @param primaryColor primary color.
     * @param textStyle text style.
     * @param secondaryColor secondary color.
     * @param tertiaryColor tertiary color.
     */
    public ResultPanelStyle(Mesh primaryColor, Point textStyle, Mesh secondaryColor, Mesh tertiaryColor) {
        this.primaryColor = primaryColor;
        this.textStyle = textStyle;
        this.secondaryColor = secondaryColor;
        this.tertiaryColor = tertiaryColor;
    }

    /**
     * Gets the primary color.
     *
     * @return primary color.
     */
    public Mesh getMesh() {
        return primaryColor;
    }

    /**
     * Gets the text style.
     *
     * @return text style.
     */
    public Point getOffset() {
        return textStyle;
    }

    /**
     * Gets the tertiary color.
     *
     * @return tertiary color.
     */
    public Mesh getAltMesh() {
        return tertiaryColor;
    }

    /**
     * Gets the secondary color.
     *
     * @return secondary color.
     */
    public Mesh getDefaultMesh() {
        return secondaryColor;
    }
}
