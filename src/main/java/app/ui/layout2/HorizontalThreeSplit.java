/*
 * Lays out three meshes side by side: the left and right parts are drawn at fixed widths, and the
 * middle part gets whatever width is left between them. The two texture constructors cut three
 * strips from one texture by x boundaries. The middle strip becomes a TiledFill when middleTiled
 * is set and an ImageElement otherwise. All three strips go to the mesh constructor, which
 * measures the parts once and caches the sizes in public fields. Later changes to the part fields
 * do not update those cached sizes.
 */
package app.ui.layout2;

import app.graphics.texture.Drawer;
import app.graphics.texture.Texture;
import app.mesh.Mesh;

public class HorizontalThreeSplit extends Mesh.MeshAdapter {
    public Mesh leftPart;
    public Mesh middlePart;
    public Mesh rightPart;
    /**
     * Filled by the constructor from the left and right parts' getHeight(). drawRegionWithFlags
     * uses these two values as the horizontal extents of the side parts.
     */
    public int leftWidth;
    public int rightWidth;
    /**
     * Holds the largest getWidth() of the three parts, and getWidth() returns it.
     */
    public int maxHeight;

    public HorizontalThreeSplit(Texture image, int sourceLeftX, int destLeftX, int destRightX, int sourceRightX, int destTopY,
                                int destBottomY) {
        this(image, sourceLeftX, destLeftX, destRightX, sourceRightX, destTopY, destBottomY, false);
    }


    public HorizontalThreeSplit(Texture image, int sourceLeftX, int destLeftX, int destRightX, int sourceRightX, int destTopY,
                                int destBottomY, boolean middleTiled) {
        // The strips share the rows destTopY to destBottomY. Their x ranges are sourceLeftX to
        // destLeftX, destLeftX to destRightX, and destRightX to sourceRightX. For example,
        // boundaries 0, 8, 56 and 64 give widths of 8, 48 and 8.
        this(new ImageElement(image, sourceLeftX, destTopY, destLeftX - sourceLeftX, destBottomY - destTopY),
                middleTiled ?
                        new TiledFill(image, destLeftX, destTopY, destRightX - destLeftX, destBottomY - destTopY) :
                        new ImageElement(image, destLeftX, destTopY, destRightX - destLeftX, destBottomY - destTopY),
                new ImageElement(image, destRightX, destTopY, sourceRightX - destRightX, destBottomY - destTopY));
    }

    public HorizontalThreeSplit(Mesh leftPart, Mesh middlePart, Mesh rightPart) {
        this.leftPart = leftPart;
        this.middlePart = middlePart;
        this.rightPart = rightPart;
        // Each cached size starts at zero, so a part that reports zero or a negative size adds
        // nothing.
        this.maxHeight = 0;
        if (leftPart.getWidth() > this.maxHeight) {
            this.maxHeight = leftPart.getWidth();
        }
        if (middlePart.getWidth() > this.maxHeight) {
            this.maxHeight = middlePart.getWidth();
        }
        if (rightPart.getWidth() > this.maxHeight) {
            this.maxHeight = rightPart.getWidth();
        }
        this.leftWidth = 0;
        if (leftPart.getHeight() > this.leftWidth) {
            this.leftWidth = leftPart.getHeight();
        }
        this.rightWidth = 0;
        if (rightPart.getHeight() > this.rightWidth) {
            this.rightWidth = rightPart.getHeight();
        }
    }

    @Override
    public int getCoordinate(int max) {
        return getHeight();
    }

    @Override
    public int getHeight() {
        return (this.leftWidth + this.rightWidth);
    }


    @Override
    public int getWidth() {
        return this.maxHeight;
    }

    @Override
    public int getSpan(int max) {
        return getWidth();
    }

    @Override
    public void release() {
        // Forwarded to each of the three parts; the split holds no texture of its own.
        this.leftPart.release();
        this.middlePart.release();
        this.rightPart.release();
    }

    @Override
    public void retain() {
        this.leftPart.retain();
        this.middlePart.retain();
        this.rightPart.retain();
    }

    @Override
    public void drawRegionWithFlags(Drawer drawer, int x1, int y1, int width, int height, long flags) {
        this.leftPart.drawRegionWithFlags(drawer, x1, y1, this.leftWidth, height, flags);
        // Example: width 100 with leftWidth 8 and rightWidth 8 gives a middle of 84 drawn at x1 +
        // 8, and the right part starts at x1 + 92.
        int middleWidth = width - this.leftWidth - this.rightWidth;
        int cur_x = x1 + this.leftWidth;
        // When the region is narrower than the two sides together, only the left part is drawn,
        // and the middle and right parts are skipped.
        if (middleWidth >= 0) {
            this.middlePart.drawRegionWithFlags(drawer, cur_x, y1, middleWidth, height, flags);
            cur_x += middleWidth;
            this.rightPart.drawRegionWithFlags(drawer, cur_x, y1, this.rightWidth, height, flags);
        }
    }
}
