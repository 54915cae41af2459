package app.font.shader;

import app.graphics.shader.Shader;
import app.graphics.stop.ColorStops;
import app.graphics.stop.ConnectableStops;
import app.graphics.texture.BlendMode;
import app.graphics.texture.ShaderType;
import app.graphics.texture.Texture;
import app.graphics.texture.TextureBatch;
import app.image.Bitmap;
import app.render.buffer.PixelBuffers;

/**
 * A tile that can also be drawn into; every batch call is forwarded to a SpriteBatch bound to this
 * tile's texture.
 */
public class TexturedTile extends Tile implements TextureBatch {
    public SpriteBatch renderer;
    public final byte[] colorBytes = new byte[4];

    public TexturedTile(GLTexture texture, int originX, int originY, int width, int height) {
        super(texture, originX, originY, width, height);
        FrameBuffer copier = new FrameBuffer(texture.getId());
        this.renderer = new SpriteBatch(copier);
        // The batch is sized to the whole backing texture, not this tile, so coordinates passed to
        // drawing calls are texture coordinates.
        this.renderer.setSize(texture.getTextureWidth(), texture.getTextureHeight(), false);
    }

    /**
     * Copies a region of this tile into pixels, then reorders the byte channels of the whole
     * array, so the array must hold only the copied data.
     */
    public final void blitBytes(int x, int y, int width, int height, byte[] pixels, int offset, int stride) {
        this.blitOffset(x, y, width, height, pixels, offset, stride);
        PixelBuffers.rotatePixelBytes(pixels);
    }

    public final void blitOffset(int x, int y, int width, int height, byte[] pixels, int offset, int stride) {
        this.renderer.bindTarget();
        // Tile-relative x and y become texture coordinates by adding the origin; x is then reused
        // to hold originY.
        int left = x + this.getOriginX();
        x = this.getOriginY();
        y += x;
        // From here height and width hold the bottom and right edges, so the copy size is
        // recovered as width - left and height - y.
        height = y + height;
        width += left;
        // texture rows are stored bottom-up, so the y coordinate is flipped
        FrameBuffer.copy(left, this.getHeight() - height, width - left, height - y, pixels, offset, stride, false);
    }

    @Override
    public final void setUniformColor(float value) {
        this.renderer.setUniformColor(value);
    }

    @Override
    public final void popColor() {
        this.renderer.popColor();
    }

    @Override
    public final void resetState() {
        this.renderer.resetState();
    }

    @Override
    public final void applyState() {
        this.renderer.applyState();
    }

    @Override
    public final float getAlphaValue() {
        return this.renderer.getAlphaValue();
    }

    @Override
    public final void bindTexture() {
        this.renderer.bindTexture();
    }

    @Override
    public final float getColorScale() {
        return this.renderer.getColorScale();
    }

    @Override
    public final void resetTransform() {
        this.renderer.resetTransform();
    }

    @Override
    public final void beginFrame() {
        this.renderer.beginFrame();
    }

    @Override
    public final void flush() {
        this.renderer.flush();
    }

    @Override
    public final void endFrame() {
        this.renderer.endFrame();
    }

    @Override
    public final void setOffset(float x, float y) {
        this.renderer.setOffset(x, y);
    }

    @Override
    public final void setColorRgba(float r, float g, float b, float a) {
        this.renderer.setColorRgba(r, g, b, a);
    }

    @Override
    public final void pushColor(int color) {
        this.renderer.pushColor(color);
    }

    @Override
    public final Bitmap createSnapshot(int x, int y, int width, int height) {
        // The snapshot is exactly width by height, so readInto at 0,0 never needs clipping.
        Bitmap snapshot = Bitmap.create(width, height);
        this.readInto(snapshot, x, y, width, height);
        return snapshot;
    }

    @Override
    public final void readInto(Bitmap target, int x, int y, int width, int height) {
        this.readIntoAt(target, x, y, width, height, 0, 0);
    }

    /**
     * Reads a tile region into target at targetX/targetY; offset is in bytes (4 per pixel) while
     * stride is in pixels.
     */
    public final void readIntoAt(Bitmap target, int x, int y, int width, int height, int targetX, int targetY) {
        byte[] pixels = target.getData();
        int offset = (target.getW() * targetY + targetX) * 4;
        int stride = target.getW();
        // Width and height are clipped to the target's right and bottom edges, e.g. a target width
        // of 100 with targetX 90 and width 20 copies 10 columns; the left and top edges are not
        // clipped.
        this.blitBytes(x, y, targetX + width > target.getW() ? target.getW() - targetX : width, targetY + height > target.getHeight2() ? target.getHeight2() - targetY : height, pixels, offset, stride);
    }

    @Override
    public final float measureAt(float x, float y) {
        return this.renderer.measureAt(x, y);
    }

    @Override
    public final void translate(float x, float y) {
        this.renderer.translate(x, y);
    }

    @Override
    public final void rotate(float angle) {
        this.renderer.rotate(angle);
    }

    @Override
    public final void scale(float x, float y, float z) {
        this.renderer.scale(x, y, z);
    }

    @Override
    public final void setClipRect(float x, float y, float width, float height) {
        this.renderer.setClipRect(x, y, width, height);
    }

    @Override
    public final void drawQuadColor(float x, float y, float width, float height, int color) {
        this.renderer.drawQuadColor(x, y, width, height, color);
    }

    @Override
    public final void setRgb(float r, float g, float b) {
        this.renderer.setRgb(r, g, b);
    }

    @Override
    public final void setGray(float gray) {
        this.renderer.setGray(gray);
    }

    @Override
    public final void setColor(float r, float g, float b, float a) {
        this.renderer.setColor(r, g, b, a);
    }

    @Override
    public final void drawRectColor(float x, float y, float width, float height, int color) {
        this.renderer.drawRectColor(x, y, width, height, color);
    }

    @Override
    public final void drawRectFlipped(float x, float y, float width, float height, boolean flipped, int color) {
        this.renderer.drawRectFlipped(x, y, width, height, flipped, color);
    }

    @Override
    public final void drawRectTinted(float x, float y, float width, float height, int color) {
        this.renderer.drawRectTinted(x, y, width, height, color);
    }

    @Override
    public final void drawRectTextured(float x, float y, float width, float height, Shader shader) {
        this.renderer.drawRectTextured(x, y, width, height, shader);
    }

    @Override
    public final void drawConnectable(ConnectableStops stops, int index) {
        this.renderer.drawConnectable(stops, index);
    }

    @Override
    public final void drawColorStops(ColorStops stops, int index) {
        this.renderer.drawColorStops(stops, index);
    }

    @Override
    public final void drawColorStopsFlag(ColorStops stops, boolean flag) {
        this.renderer.drawColorStopsFlag(stops, flag);
    }

    @Override
    public final void drawTextureAt(Texture texture, float x, float y) {
        this.renderer.drawTextureAt(texture, x, y);
    }

    @Override
    public final void drawTextureAtColor(Texture texture, float x, float y, int color) {
        this.renderer.drawTextureAtColor(texture, x, y, color);
    }

    @Override
    public final void drawTextureSized(Texture texture, float x, float y, float width, float height) {
        this.renderer.drawTextureSized(texture, x, y, width, height);
    }

    @Override
    public final void drawTextureRegion(Texture texture, float dstX, float dstY, float dstWidth, float dstHeight, float srcX, float srcY, float srcWidth, float srcHeight) {
        this.renderer.drawTextureRegion(texture, dstX, dstY, dstWidth, dstHeight, srcX, srcY, srcWidth, srcHeight);
    }

    @Override
    public final void drawTextureRegionColor(Texture texture, float dstX, float dstY, float dstWidth, float dstHeight, float srcX, float srcY, float srcWidth, float srcHeight, int color) {
        this.renderer.drawTextureRegionColor(texture, dstX, dstY, dstWidth, dstHeight, srcX, srcY, srcWidth, srcHeight, color);
    }

    @Override
    public final void drawTextureRegionWith(Texture texture, float dstX, float dstY, float dstWidth, float dstHeight, float srcX, float srcY, float srcWidth, float srcHeight, Shader shader) {
        this.renderer.drawTextureRegionWith(texture, dstX, dstY, dstWidth, dstHeight, srcX, srcY, srcWidth, srcHeight, shader);
    }

    @Override
    public final void setBlendMode(BlendMode mode) {
        this.renderer.setBlendMode(mode);
    }

    @Override
    public final void setShaderType(ShaderType type) {
        this.renderer.setShaderType(type);
    }

    /**
     * The batch is closed only when the last reference goes, after the texture itself has been
     * disposed by the parent release.
     */
    @Override
    public void release() {
        super.release();
        if (this.refCount == 0) {
            this.renderer.close();
            // The batch is cleared so any forwarded call after the final release fails at once
            // instead of using a closed batch.
            this.renderer = null;
        }

    }
}
