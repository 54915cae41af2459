/*
 * Draws a texture as a frame stretched over any region: unscaled corners, plus edge pieces that
 * are stretched, or repeated when tiled is set, along the middle span. The source is divided by
 * four x boundaries (sliceLeft, sliceRight, sliceTop, sliceBottom) and four y boundaries
 * (sliceInnerTop, sliceInnerBottom, destTop, destBottom). Each piece's size is the difference of
 * two consecutive boundaries, so each set is expected in increasing order. The constructor derives
 * the corner sizes once. getHeight reports the horizontal border total and getWidth the vertical
 * one, the same axis pairing the three-split classes use.
 */
package app.ui.layout2;

import app.mesh.Mesh;
import app.graphics.texture.Drawer;
import app.graphics.texture.Texture;

public class NinePatch extends Mesh.MeshAdapter {
    public Texture image;
    public int sliceLeft;
    public int sliceRight;

    public int sliceTop;
    public int sliceBottom;

    public int sliceInnerTop;
    public int sliceInnerBottom;

    public int destTop;
    public int destBottom;

    /**
     * Chooses between repeating the edge pieces at their source size and stretching each one over
     * the whole edge.
     */
    public boolean tiled;

    public int leftBorder;
    public int rightBorder;
    public int topBorder;
    public int bottomBorder;

    /**
     * Ignores max and always reports the full horizontal border total.
     */
    @Override
    public int getCoordinate(int max) {
        return getHeight();
    }

    /**
     * Sum of the left and right border widths: the horizontal size below which the middle span
     * goes negative.
     */
    @Override
    public int getHeight() {
        return leftBorder + rightBorder;
    }

    @Override
    public void release() {
        image.release();
    }

    @Override
    public void retain() {
        image.retain();
    }

    public NinePatch(Texture image, int sliceLeft, int sliceRight, int sliceTop, int sliceBottom, int sliceInnerTop,
                     int sliceInnerBottom, int destTop, int destBottom) {
        this(image, sliceLeft, sliceRight, sliceTop, sliceBottom, sliceInnerTop, sliceInnerBottom, destTop, destBottom,
                false);
    }

    public NinePatch(Texture image, int sliceLeft, int sliceRight, int sliceTop, int sliceBottom, int sliceInnerTop,
                     int sliceInnerBottom, int destTop, int destBottom, boolean tiled) {
        this.image = image;
        this.sliceLeft = sliceLeft;
        this.sliceRight = sliceRight;
        this.sliceTop = sliceTop;
        this.sliceBottom = sliceBottom;
        this.sliceInnerTop = sliceInnerTop;
        this.sliceInnerBottom = sliceInnerBottom;
        this.destTop = destTop;
        this.destBottom = destBottom;
        this.tiled = tiled;
        // The border sizes are the source corner sizes: left column width, right column width, top
        // row height and bottom row height. Example: x boundaries 0, 6, 26, 32 and y boundaries 0,
        // 5, 27, 32 give left 6, right 6, top 5 and bottom 5.
        this.leftBorder = sliceRight - sliceLeft;
        this.rightBorder = sliceBottom - sliceTop;
        this.topBorder = sliceInnerBottom - sliceInnerTop;
        this.bottomBorder = destBottom - destTop;
    }

    /**
     * Sum of the top and bottom border heights: the vertical size below which the middle span goes
     * negative.
     */
    @Override
    public int getWidth() {
        return topBorder + bottomBorder;
    }

    @Override
    public int getSpan(int max) {
        return getWidth();
    }

    @Override
    public void drawRegionWithFlags(Drawer drawer, int x1, int y1, int width, int height, long flags) {
        // Texture texture, float x, float y, float w, float h, float u, float v, float uw, float vh
        int x2 = x1 + this.leftBorder;
        // x2, x3, y2 and y3 are the inner edges of the frame in the destination, and w1 and h1 are
        // the space left for the middle. Example: x1 0 and width 100 with borders of 6 and 6 give
        // x2 6, w1 88 and x3 94. When the region is smaller than the borders, w1 or h1 goes
        // negative. The tiled loops then draw nothing, while the stretched calls receive the
        // negative size unchanged.
        int w1 = width - this.leftBorder - this.rightBorder;
        int x3 = x2 + w1;
        int y2 = y1 + this.topBorder;
        int h1 = height - this.topBorder - this.bottomBorder;
        int y3 = y2 + h1;
        // Top-left corner, drawn at its source size.
        drawer.drawTexture(this.image, x1, y1, this.leftBorder, this.topBorder,
                this.sliceLeft, this.sliceInnerTop,
                this.sliceRight - this.sliceLeft, this.sliceInnerBottom - this.sliceInnerTop);
        //left top
        if (this.tiled) {
            // Tiled top edge: each tile is the middle column's source width by the top row's
            // height. Because h2 equals topBorder here, the outer loop runs for exactly one row.
            // Tiles run from x2 up to x2 + w1.
            int w2 = this.sliceTop - this.sliceRight;
            int h2 = this.sliceInnerBottom - this.sliceInnerTop;
            int vertical_end = y1 + this.topBorder;
            // The end is where the top-right corner begins, so the last tile is cropped rather
            // than drawn over the corner.
            int horizontal_end = x2 + w1;
            // A tile of zero or negative size draws nothing, as the loops would never advance.
            for (int y = y1; y < vertical_end && w2 > 0 && h2 > 0; y += h2) {
                for (int x = x2; x < horizontal_end; x += w2) {
                    int fragment_tile_width = w2;
                    if (horizontal_end - x < w2) {
                        fragment_tile_width = (horizontal_end - x);
                    }
                    int fragment_tile_height = h2;
                    if (vertical_end - y < h2) {
                        fragment_tile_height = (vertical_end - y);
                    }
                    // A cropped tile still samples from the piece's source origin, so it shows the
                    // left part of the tile.
                    drawer.drawTexture(this.image, x, y, fragment_tile_width, fragment_tile_height,
                            this.sliceRight, this.sliceInnerTop, fragment_tile_width, fragment_tile_height);
                }
            }
        } else {
            // Untiled top edge: the middle column's top piece is stretched across w1.
            drawer.drawTexture(this.image, x2, y1, w1, this.topBorder,
                    this.sliceRight, this.sliceInnerTop, this.sliceTop - this.sliceRight,
                    this.sliceInnerBottom - this.sliceInnerTop);
        }
        //top
        drawer.drawTexture(this.image, x3, y1, this.rightBorder, this.topBorder,
                this.sliceTop, this.sliceInnerTop, this.sliceBottom - this.sliceTop,
                this.sliceInnerBottom - this.sliceInnerTop);
        //top right
        if (this.tiled) {
            // Tiled left edge: each tile is the left column's width by the middle row's height.
            // Tiles are stacked from y2 down to y2 + h1 in a single column leftBorder wide, so the
            // inner loop runs once per row.
            int w2 = this.sliceRight - this.sliceLeft;
            int h2 = this.destTop - this.sliceInnerBottom;
            int vertical_end = y2 + h1;
            int horizontal_end = x1 + this.leftBorder;
            for (int y = y2; y < vertical_end && w2 > 0 && h2 > 0; y += h2) {
                for (int x = x1; x < horizontal_end; x += w2) {
                    int fragment_tile_width = w2;
                    if (horizontal_end - x < w2) {
                        fragment_tile_width = (horizontal_end - x);
                    }
                    int fragment_tile_height = h2;
                    if (vertical_end - y < h2) {
                        fragment_tile_height = (vertical_end - y);
                    }
                    drawer.drawTexture(this.image, x, y, fragment_tile_width, fragment_tile_height,
                            this.sliceLeft, this.sliceInnerBottom, fragment_tile_width, fragment_tile_height);
                }
            }
        } else {
            // Untiled left edge: the left column's middle piece is stretched over h1.
            drawer.drawTexture(this.image, x1, y2, this.leftBorder, h1,
                    this.sliceLeft, this.sliceInnerBottom, this.sliceRight - this.sliceLeft,
                    this.destTop - this.sliceInnerBottom);
        }
        //left
        if (this.tiled) {
            // Tiled right edge: stacks tiles the same way as the left edge, starting at x3 and
            // sampling the right column's middle piece.
            int w2 = this.sliceBottom - this.sliceTop;
            int h2 = this.destTop - this.sliceInnerBottom;
            int vertical_end = y2 + h1;
            int horizontal_end = x3 + this.rightBorder;
            for (int y = y2; y < vertical_end && w2 > 0 && h2 > 0; y += h2) {
                for (int x = x3; x < horizontal_end; x += w2) {
                    int fragment_tile_width = w2;
                    if (horizontal_end - x < w2) {
                        fragment_tile_width = (horizontal_end - x);
                    }
                    int fragment_tile_height = h2;
                    if (vertical_end - y < h2) {
                        fragment_tile_height = (vertical_end - y);
                    }
                    drawer.drawTexture(this.image, x, y, fragment_tile_width, fragment_tile_height,
                            this.sliceTop, this.sliceInnerBottom, fragment_tile_width, fragment_tile_height);
                }
            }
        } else {
            // Untiled right edge: the right column's middle piece is stretched over h1.
            drawer.drawTexture(this.image, x3, y2, this.rightBorder, h1,
                    this.sliceTop, this.sliceInnerBottom, this.sliceBottom - this.sliceTop,
                    this.destTop - this.sliceInnerBottom);
        }
        //right
        drawer.drawTexture(this.image, x1, y3, this.leftBorder, this.bottomBorder,
                this.sliceLeft, this.destTop, this.sliceRight - this.sliceLeft, this.destBottom - this.destTop);
        //bottom left
        if (this.tiled) {
            // Tiled bottom edge: mirrors the top edge, using the bottom row's source height at y3.
            // It likewise runs one row, from x2 up to the bottom-right corner.
            int w2 = this.sliceTop - this.sliceRight;
            int h2 = this.destBottom - this.destTop;
            int vertical_end = y3 + this.bottomBorder;
            int horizontal_end = x2 + w1;
            for (int y = y3; y < vertical_end && w2 > 0 && h2 > 0; y += h2) {
                for (int x = x2; x < horizontal_end; x += w2) {
                    int fragment_tile_width = w2;
                    if (horizontal_end - x < w2) {
                        fragment_tile_width = (horizontal_end - x);
                    }
                    int fragment_tile_height = h2;
                    if (vertical_end - y < h2) {
                        fragment_tile_height = (vertical_end - y);
                    }
                    drawer.drawTexture(this.image, x, y, fragment_tile_width, fragment_tile_height,
                            this.sliceRight, this.destTop, fragment_tile_width, fragment_tile_height);
                }
            }
        } else {
            // Untiled bottom edge: the middle column's bottom piece is stretched across w1.
            drawer.drawTexture(this.image, x2, y3, w1, this.bottomBorder,
                    this.sliceRight, this.destTop, this.sliceTop - this.sliceRight,
                    this.destBottom - this.destTop);
        }
        //bottom center
        drawer.drawTexture(this.image, x3, y3, this.rightBorder, this.bottomBorder,
                this.sliceTop, this.destTop, this.sliceBottom - this.sliceTop, this.destBottom - this.destTop);
        //bottom right
    }
}
