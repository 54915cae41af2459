package app.layout;

import app.graphics.texture.Texture;
import app.mesh.Mesh;
import app.ui.layout2.ImageElement;
import app.ui.dialog2.MenuButton.ButtonKind;

/** Splits a sheet into one equal-width segment per button kind. */
public final class SegmentedViews {
    public final Mesh[] seg;

    public SegmentedViews(Texture sheet) {
        // Integer division drops the remainder, so a 100-wide sheet over 3 kinds gives 33-wide
        // segments.
        final int segW = sheet.getW() / ButtonKind.getAll().length;
        final int segH = sheet.getH();
        seg = new Mesh[ButtonKind.getAll().length];
        for (int i = 0; i < ButtonKind.getAll().length; ++i)
            seg[i] = new ImageElement(sheet, i * segW, 0, segW, segH);
    }

    public Mesh segmentFor(ButtonKind k) {
        // Indexed by ordinal, so the order of ButtonKind.getAll() must match the enum's declaration
        // order.
        return seg[k.ordinal()];
    }
}
