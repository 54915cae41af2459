/*
 * Stacks three meshes top to bottom: the top and bottom parts are drawn at fixed heights, and the
 * middle part gets whatever height is left. The texture constructors cut three strips from one
 * texture by y boundaries. The middle strip becomes a TiledFill when middleTiled is set and an
 * ImageElement otherwise. All three strips go to the mesh constructor, which measures the parts
 * once and caches the sizes in public fields. Later changes to the part fields do not update those
 * cached sizes.
 */
package app.ui.layout2;

import app.graphics.texture.Drawer;
import app.graphics.texture.Texture;
import app.mesh.Mesh;

public class VerticalThreeSplit extends Mesh.MeshAdapter {
    public Mesh topPart;
    public Mesh middlePart;
    public Mesh bottomPart;
    /**
     * Holds the largest getHeight() of the three parts, and getHeight() returns it.
     */
    public int maxWidth;
    /**
     * topHeight and bottomHeight come from the top and bottom parts' getWidth().
     * drawRegionWithFlags uses them as the vertical extents of those parts.
     */
    public int topHeight;
    public int bottomHeight;

    public VerticalThreeSplit(Texture image, int destTopX, int destBottomX, int sourceTopY, int destTopY, int destBottomY,
                              int sourceBottomY) {
        this(image, destTopX, destBottomX, sourceTopY, destTopY, destBottomY, sourceBottomY, false);
    }


    public VerticalThreeSplit(Texture image, int destTopX, int destBottomX, int sourceTopY, int destTopY, int destBottomY,
                              int sourceBottomY, boolean middleTiled) {
        // The strips share the columns destTopX to destBottomX and split the rows at sourceTopY,
        // destTopY, destBottomY and sourceBottomY. For example, y boundaries 0, 10, 40 and 50 give
        // heights of 10, 30 and 10.
        this(new ImageElement(image, destTopX, sourceTopY, destBottomX - destTopX, destTopY - sourceTopY),
                middleTiled ?
                        new TiledFill(image, destTopX, destTopY, destBottomX - destTopX, destBottomY - destTopY) :
                        new ImageElement(image, destTopX, destTopY, destBottomX - destTopX, destBottomY - destTopY),
                new ImageElement(image, destTopX, destBottomY, destBottomX - destTopX, sourceBottomY - destBottomY));
    }

    public VerticalThreeSplit(Mesh topPart, Mesh middlePart, Mesh bottomPart) {
        this.topPart = topPart;
        this.middlePart = middlePart;
        this.bottomPart = bottomPart;
        // Each cached size starts at zero, so a part that reports zero or a negative size adds
        // nothing.
        this.maxWidth = 0;
        if (topPart.getHeight() > this.maxWidth) {
            this.maxWidth = topPart.getHeight();
        }
        if (middlePart.getHeight() > this.maxWidth) {
            this.maxWidth = middlePart.getHeight();
        }
        if (bottomPart.getHeight() > this.maxWidth) {
            this.maxWidth = bottomPart.getHeight();
        }
        this.topHeight = 0;
        if (topPart.getWidth() > this.topHeight) {
            this.topHeight = topPart.getWidth();
        }
        this.bottomHeight = 0;
        if (bottomPart.getWidth() > this.bottomHeight) {
            this.bottomHeight = bottomPart.getWidth();
        }
    }

    @Override
    public int getCoordinate(int max) {
        return getHeight();
    }

    @Override
    public int getHeight() {
        return this.maxWidth;
    }

    @Override
    public int getWidth() {
        return (this.topHeight + this.bottomHeight);
    }

    @Override
    public int getSpan(int max) {
        return getWidth();
    }

    @Override
    public void release() {
        // Forwarded to each of the three parts; the split holds no texture of its own.
        this.topPart.release();
        this.middlePart.release();
        this.bottomPart.release();
    }

    @Override
    public void retain() {
        this.topPart.retain();
        this.middlePart.retain();
        this.bottomPart.retain();
    }

    @Override
    public void drawRegionWithFlags(Drawer drawer, int x1, int y1, int width, int height, long flags) {
        this.topPart.drawRegionWithFlags(drawer, x1, y1, width, this.topHeight, flags);
        // Example: height 60 with topHeight 10 and bottomHeight 10 gives a middle of 40 drawn at
        // y1 + 10, and the bottom part starts at y1 + 50.
        int middleHeight = height - this.topHeight - this.bottomHeight;
        int cur_y = y1 + this.topHeight;
        // When the region is shorter than the top and bottom together, only the top part is drawn,
        // and the middle and bottom parts are skipped.
        if (middleHeight >= 0) {
            this.middlePart.drawRegionWithFlags(drawer, x1, cur_y, width, middleHeight, flags);
            cur_y += middleHeight;
            this.bottomPart.drawRegionWithFlags(drawer, x1, cur_y, width, this.bottomHeight, flags);
        }
    }
}
