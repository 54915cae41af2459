/*
 * Cuts a texture into three side-by-side regions of width W/2 starting at x offsets 0, W/2 and W,
 * each spanning the full height. Only the first two are returned by the icon getters, as login and
 * logout icons.
 */
package app.layout;

import app.graphics.texture.Texture;
import app.mesh.Mesh;
import app.ui.layout2.ImageElement;

/** Three segments, each half the sheet's width, placed side by side. */
public final class ThreeSegmentViews {
    public final Mesh left, center, right;

    public ThreeSegmentViews(Texture sheet) {
        final int w = sheet.getW() / 2;
        final int h = sheet.getH();
        left = new ImageElement(sheet, 0 * w, 0, w, h);
        center = new ImageElement(sheet, 1 * w, 0, w, h);
        right = new ImageElement(sheet, 2 * w, 0, w, h);
    }

    public Mesh getLoginIcon() {
        return left;
    }

    public Mesh getLogoutIcon() {
        return center;
    }
}
