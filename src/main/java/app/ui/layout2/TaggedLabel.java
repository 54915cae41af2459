/*
 * Draws a wrapped mesh and, when a label is set, fills a tag polygon in labelColor over it. It
 * then draws the label text rotated by a quarter of pi radians. Every size comes from the wrapped
 * mesh. The polygon is built from the first labelled region drawn and kept in cachedPath. Later
 * draws at other sizes reuse that shape until cachedPath is set back to null.
 */
package app.ui.layout2;

import app.geometry.floats.Vector2;
import app.graphics.stop.ColorStops;
import app.graphics.texture.Drawer;
import app.map.vector.Polygon;
import app.mesh.Mesh;
import font.bitmap.Justification;
import font.bitmap.TextLayout;

public class TaggedLabel extends BaseWrapper {
    public TextLayout font;
    public CharSequence label;
    public int labelPadding;
    public int labelColor;
    /**
     * Built on the first labelled draw; setLabel does not clear it.
     */
    public ColorStops cachedPath = null;

    public TaggedLabel(Mesh drawable) {
        // Here label and font are both null. font is only used when label is non-null, so this
        // wrapper draws just the mesh until setLabel supplies both.
        this(drawable, null, null, -1, 0);
    }

    public TaggedLabel(Mesh drawable, TextLayout font, CharSequence label, int labelPadding, int labelColor) {
        setDrawable(drawable);
        setLabel(font, label, labelPadding, labelColor);
    }

    @Override
    public void setDrawable(Mesh element) {
        super.setDrawable(element);
    }

    @Override
    public Mesh getDrawable() {
        return super.getDrawable();
    }


    public void setLabel(TextLayout font, CharSequence label, int labelPadding, int labelColor) {
        this.font = font;
        this.label = label;
        this.labelPadding = labelPadding;
        this.labelColor = labelColor;
    }

    @Override
    public int getSpan(int max) {
        Mesh drawable = getDrawable();
        if (drawable != null) {
            return drawable.getSpan(max);
        }
        return 0;
    }

    @Override
    public int getCoordinate(int max) {
        Mesh drawable = getDrawable();
        if (drawable != null) {
            return drawable.getCoordinate(max);
        }
        return 0;
    }

    @Override
    public int getHeight() {
        Mesh drawable = getDrawable();
        if (drawable != null) {
            return drawable.getHeight();
        }
        return 0;
    }

    @Override
    public int getWidth() {
        Mesh drawable = getDrawable();
        if (drawable != null) {
            return drawable.getWidth();
        }
        return 0;
    }

    @Override
    public void drawRegionWithFlags(Drawer drawer, int x1, int y1, int width, int height, long flags) {
        Mesh drawable = getDrawable();
        if (drawable != null) {
            drawable.drawRegionWithFlags(drawer, x1, y1, width, height, flags);
            if (label != null) {
                // The tag is a third of the region width. For width 90, tagWidth is 30, and the
                // points are (30, 0), (60, 0), (90, height - 60) and (90, height - 30).
                float tagWidth = (width / 3.0f);
                if (cachedPath == null) {
                    Polygon polygon = Polygon.create(8, true);
                    // The points are relative to the region's origin and are not offset by x1 and
                    // y1.
                    polygon.addPoint(new Vector2(tagWidth, 0));
                    polygon.addPoint(new Vector2(tagWidth + tagWidth, 0));
                    float y1f = height - tagWidth;
                    polygon.addPoint(new Vector2(width, y1f - tagWidth));
                    polygon.addPoint(new Vector2(width, y1f));
                    cachedPath = polygon.copy();
                }
                drawer.fillGradient(cachedPath, labelColor);
                // Moves the origin to x1 plus two tag widths at y1, which is the polygon's second
                // point shifted by the region origin, so the rotated text starts there.
                drawer.translate(x1 + tagWidth + tagWidth, y1);
                float mr = (float) Math.PI / 4;
                drawer.rotate(mr);
                // labelPadding sits in the argument slot where TextLabel passes its text size. The
                // text starts at minus a quarter of the width (integer division) and at y -1 in
                // the rotated frame.
                font.draw(drawer, label, labelPadding, 0 - (width / 4), -1, width, height,
                        Justification.CENTRED, Justification.POPULAR);
                // Two pops match the translate and the rotate made above.
                drawer.popMatrix();
                drawer.popMatrix();
            }
        }
    }
}
