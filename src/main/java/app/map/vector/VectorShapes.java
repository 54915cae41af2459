package app.map.vector;

import app.feature.capture.Recordable;
import app.graphics.texture.Drawer;

/**
 * Draws plain vector shapes in one call.
 */
public final class VectorShapes {

    /**
     * Points per corner of the rounded rectangles drawn here, less one.
     */
    public static final int CORNER_SEGMENTS = 4;

    /**
     * Fills a rectangle with rounded corners in the given ARGB color; the drawer color is reset
     * afterwards.
     */
    public static void drawRoundRect(Recordable g, float x, float y, float width, float height, float radius, int color) {
        Drawer drawer = (Drawer) g;
        drawer.pushColor(color);
        RoundedRect.createRoundedRect(CORNER_SEGMENTS, radius, x, y, width, height).draw(drawer);
        drawer.popColor();
    }
}
