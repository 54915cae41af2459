/*
 * Fills a region by repeating one rectangle of a texture, starting at the region's top-left and
 * cropping the last row and column. It reports zero for every size, so it adds nothing to a
 * container's measured size. The three-split classes use it as a tiled middle part. refCount
 * records the net retain calls on this fill, so setRegion can move that many holds from the old
 * texture to the new one.
 */
package app.ui.layout2;

import app.mesh.Mesh;
import app.graphics.texture.Drawer;
import app.graphics.texture.Texture;

public class TiledFill extends Mesh.MeshAdapter {
    public Texture image;
    public int originX;
    public int originY;
    public int tileWidth;
    public int tileHeight;
    /**
     * Net retain() minus release() calls. It starts at zero, so a fill that was never retained
     * holds nothing on its image.
     */
    public int refCount = 0;

    public TiledFill(Texture image) {
        // Tiles the whole texture: the origin is 0,0 and the tile size is the texture's getW and
        // getHeight2.
        this(image, 0, 0, image.getW(), image.getHeight2());
    }

    public TiledFill(Texture image, int originX, int originY, int tileWidth, int tileHeight) {
        setRegion(image, originX, originY, tileWidth, tileHeight);
    }

    public void setRegion(Texture image, int originX, int originY, int tileWidth, int tileHeight) {
        // move the retain count held on the old image over to the new one
        if (this.image != null) {
            // Example: after two retain calls, switching images releases the old image twice and
            // retains the new one twice.
            for (int i = 0; i < refCount; i++) {
                this.image.release();
            }
        }

        // A null image is allowed. Drawing is then skipped, and release and retain only adjust
        // refCount.
        this.image = image;
        this.originX = originX;
        this.originY = originY;
        this.tileWidth = tileWidth;
        this.tileHeight = tileHeight;
        if (this.image != null) {
            for (int i = 0; i < refCount; i++) {
                this.image.retain();
            }
        }
    }

    @Override
    public void release() {
        refCount--;
        if (image != null) {
            image.release();
        }
    }

    @Override
    public void retain() {
        refCount++;
        if (image != null) {
            image.retain();
        }
    }

    @Override
    public void drawRegionWithFlags(Drawer drawer, int x1, int y1, int width, int height, long flags) {
        if (this.image != null && this.tileWidth > 0 && this.tileHeight > 0) {
            // Example: a region at 0,0 of 50 by 20 with 16 by 16 tiles draws columns at x 0, 16,
            // 32 and 48 (the last one 2 wide) and rows at y 0 and 16 (the last one 4 high).
            int w2 = this.tileWidth;
            int h2 = this.tileHeight;
            int horizontal_end = x1 + width;
            int vertical_end = y1 + height;
            // Tiles start at the region's top-left; edge tiles are cropped, not scaled. A
            // tileWidth or tileHeight of zero or less draws nothing.
            for (int y = y1; y < vertical_end; y += h2) {
                for (int x = x1; x < horizontal_end; x += w2) {
                    int fragment_tile_width = w2;
                    if (horizontal_end - x < w2) {
                        fragment_tile_width = (horizontal_end - x);
                    }
                    int fragment_tile_height = h2;
                    if (vertical_end - y < h2) {
                        fragment_tile_height = (vertical_end - y);
                    }
                    // Each tile samples from originX and originY, so a cropped tile shows the
                    // top-left part of the tile.
                    drawer.drawTexture(this.image, x, y,
                            fragment_tile_width, fragment_tile_height,
                            this.originX, this.originY, fragment_tile_width, fragment_tile_height);
                }
            }
        }
    }

    /**
     * Each of the four size queries returns zero whatever max is.
     */
    @Override
    public int getWidth() {
        return 0;
    }

    @Override
    public int getCoordinate(int max) {
        return 0;
    }

    @Override
    public int getHeight() {
        return 0;
    }

    @Override
    public int getSpan(int max) {
        return 0;
    }
}
