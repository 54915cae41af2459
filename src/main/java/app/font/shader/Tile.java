/*
 * Describes a width-by-height rectangle at (originX, originY) inside a shared GLTexture, with a
 * manual reference count starting at 1; retain and release adjust it, and the release that brings
 * it to zero disposes the texture.
 */
package app.font.shader;

import app.graphics.texture.Drawer;
import app.graphics.texture.Texture;

public class Tile extends Texture.AbstractTexture {
    public GLTexture data;
    public final int width, height;
    /**
     * refCount is read directly by TexturedTile.release to decide whether its batch must also be
     * disposed.
     */
    public int originX, originY, refCount;

    public Tile(GLTexture data, int originX, int originY, int width, int height) {
        this.data = data;
        this.originX = originX;
        this.originY = originY;
        this.width = width;
        this.height = height;
        this.refCount = 1;
    }

    public final int getOriginX() {
        return this.originX;
    }

    @Override
    public final int getHeight2() {
        return this.height;
    }

    public GLTexture getData() {
        return this.data;
    }

    public final int getOriginY() {
        return this.originY;
    }

    @Override
    public final int getW() {
        return this.width;
    }

    /**
     * The time argument is ignored; the source and destination rectangles are forwarded in the
     * same order.
     */
    @Override
    public void drawRegionExtended(Drawer drawer, int srcX, int srcY, int srcWidth, int srcHeight, int dstX, int dstY, int dstWidth, int dstHeight, long time) {
        drawer.drawTexture(this, srcX, srcY, srcWidth, srcHeight, dstX, dstY, dstWidth, dstHeight);
    }

    @Override
    public void release() {
        --this.refCount;
        if (this.refCount == 0) {
            // DirectGL.context is begun before the texture is disposed.
            DirectGL.context.begin();
            this.data.dispose();
        }

    }

    @Override
    public void retain() {
        ++this.refCount;
    }
}
