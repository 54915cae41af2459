/*
 * Turns a rectangle of a shared GL texture into a drawing target and a pixel source. Drawing and
 * state calls go to a SpriteBatch bound to a FrameBuffer over the whole texture. Pixel reads go
 * through FrameBuffer.copy, after tile coordinates are moved by the tile origin and flipped
 * vertically using the stored texture height. Reads fill a packed temporary buffer first and then
 * spread its rows into a Bitmap. The batch lives until the shared reference count reaches zero in
 * release.
 */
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

public class TexturedTile extends Tile implements TextureBatch {
    /**
     * Created in the constructor and set to null by the final release, so no forwarding method may
     * be called after that.
     */
    public SpriteBatch renderer;
    public final byte[] colorBytes = new byte[4];
    /**
     * Full texture height, not the tile height; blitOffset subtracts from it to map rows into the
     * texture's bottom-up order.
     */
    private final int textureHeight;

    public TexturedTile(GLTexture texture, int originX, int originY, int width, int height) {
        super(texture, originX, originY, width, height);
        this.textureHeight = texture.getTextureHeight();
        // The FrameBuffer wraps the whole texture by its id, so the batch below draws into the
        // shared texture, not only this tile's rectangle.
        FrameBuffer copier = new FrameBuffer(texture.getId());
        this.renderer = new SpriteBatch(copier);
        // Sized to the texture's full width and height rather than the tile's, so drawing
        // coordinates reach across the whole texture.
        this.renderer.setSize(texture.getTextureWidth(), texture.getTextureHeight(), false);
    }

    /**
     * Copies the region through blitOffset, then passes the whole array, not only the copied
     * region, to PixelBuffers.rotatePixelBytes.
     */
    public final void blitBytes(int x, int y, int width, int height, byte[] pixels, int offset, int stride) {
        this.blitOffset(x, y, width, height, pixels, offset, stride);
        PixelBuffers.rotatePixelBytes(pixels);
    }

    /**
     * Turns a tile-relative rectangle into texture coordinates by reusing parameters as edges: x
     * briefly holds originY, y becomes the top edge, height the bottom edge, width the right edge.
     * Example: origin (10, 20), x 2, y 3, size 5 by 4, texture height 256 gives left 12, top 23,
     * bottom 27, right 17, so a 5 by 4 block is copied from (12, 229).
     */
    public final void blitOffset(int x, int y, int width, int height, byte[] pixels, int offset, int stride) {
        this.renderer.begin();
        int left = x + this.getOriginX();
        x = this.getOriginY();
        y += x;
        height = y + height;
        width += left;
        // texture rows are stored bottom-up, so the y coordinate is flipped
        FrameBuffer.copy(left, this.textureHeight - height, width - left, height - y, pixels, offset, stride, false);
    }

    /**
     * From here to clear, each override hands its arguments unchanged to the renderer, without
     * adding the tile origin, so coordinates address the whole texture.
     */
    @Override
    public final void scale(float value) {
        this.renderer.scale(value);
    }

    @Override
    public final void setColor(int argb) {
        this.renderer.setColor(argb);
    }

    @Override
    public final void popColor() {
        this.renderer.popColor();
    }

    @Override
    public final void popShader() {
        this.renderer.popShader();
    }

    @Override
    public final void resetBlendMode() {
        this.renderer.resetBlendMode();
    }

    @Override
    public final float getScaleY() {
        return this.renderer.getScaleY();
    }

    @Override
    public final void restore() {
        this.renderer.restore();
    }

    @Override
    public final float getScaleX() {
        return this.renderer.getScaleX();
    }

    @Override
    public final void popMatrix() {
        this.renderer.popMatrix();
    }

    @Override
    public final void resetScale() {
        this.renderer.resetScale();
    }

    @Override
    public final void flush() {
        this.renderer.flush();
    }

    @Override
    public final void popState() {
        this.renderer.popState();
    }

    @Override
    public final void scale(float x, float y) {
        this.renderer.scale(x, y);
    }

    @Override
    public final void setColorFilter(float r, float g, float b, float a) {
        this.renderer.setColorFilter(r, g, b, a);
    }

    @Override
    public final void pushColor(int color) {
        this.renderer.pushColor(color);
    }

    /**
     * Allocates a bitmap exactly width by height and fills it from tile position (x, y), starting
     * at the bitmap's top-left corner.
     */
    @Override
    public final Bitmap read(int x, int y, int width, int height) {
        Bitmap snapshot = Bitmap.create(width, height);
        this.readPixels(snapshot, x, y, width, height);
        return snapshot;
    }

    @Override
    public final void readPixels(Bitmap target, int x, int y, int width, int height) {
        this.readIntoAt(target, x, y, width, height, 0, 0);
    }

    /**
     * Copies a tile rectangle into target at (targetX, targetY); the rectangle is trimmed at the
     * target's right and bottom edges but not at its left or top.
     */
    public final void readIntoAt(Bitmap target, int x, int y, int width, int height, int targetX, int targetY) {
        byte[] pixels = target.getData();
        // Byte offset of the destination corner at four bytes per pixel; for a target 100 wide,
        // targetX 90 and targetY 5 it is (500 + 90) * 4 = 2360.
        int offset = (target.getW() * targetY + targetX) * 4;
        // Stride counts pixels, so it is multiplied by four when stepping between rows below.
        int stride = target.getW();
        // With target width 100, targetX 90 and width 20, only 10 columns fit, so copyWidth is 10.
        int copyWidth = targetX + width > target.getW() ? target.getW() - targetX : width;
        int copyHeight = targetY + height > target.getHeight2() ? target.getHeight2() - targetY : height;
        // Packed with no row padding, which is why blitBytes is given copyWidth as its stride.
        byte[] region = new byte[copyWidth * copyHeight * 4];
        this.blitBytes(x, y, copyWidth, copyHeight, region, 0, copyWidth);
        // Each packed row of copyWidth * 4 bytes goes to its own destination row, stride * 4 bytes
        // apart, leaving the rest of each target row untouched.
        for (int row = 0; row < copyHeight; row++) {
            System.arraycopy(region, row * copyWidth * 4, pixels, offset + row * stride * 4, copyWidth * 4);
        }
    }

    @Override
    public final float alignY(float x, float y) {
        return this.renderer.alignY(x, y);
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
    public final void rotate(float x, float y, float z) {
        this.renderer.rotate(x, y, z);
    }

    @Override
    public final void clipRect(float x, float y, float width, float height) {
        this.renderer.clipRect(x, y, width, height);
    }

    @Override
    public final void drawRect(float x, float y, float width, float height, int color) {
        this.renderer.drawRect(x, y, width, height, color);
    }

    @Override
    public final void setColor(float r, float g, float b) {
        this.renderer.setColor(r, g, b);
    }

    @Override
    public final void setAlpha(float gray) {
        this.renderer.setAlpha(gray);
    }

    @Override
    public final void scale(float r, float g, float b, float a) {
        this.renderer.scale(r, g, b, a);
    }

    @Override
    public final void fillRect(float x, float y, float width, float height, int color) {
        this.renderer.fillRect(x, y, width, height, color);
    }

    @Override
    public final void drawLineSegment(float x, float y, float width, float height, boolean flipped, int color) {
        this.renderer.drawLineSegment(x, y, width, height, flipped, color);
    }

    @Override
    public final void drawLine(float x, float y, float width, float height, int color) {
        this.renderer.drawLine(x, y, width, height, color);
    }

    @Override
    public final void fillRect(float x, float y, float width, float height, Shader shader) {
        this.renderer.fillRect(x, y, width, height, shader);
    }

    @Override
    public final void fillGradient(ConnectableStops stops, int index) {
        this.renderer.fillGradient(stops, index);
    }

    @Override
    public final void fillGradient(ColorStops stops, int index) {
        this.renderer.fillGradient(stops, index);
    }

    @Override
    public final void fillGradient(ColorStops stops, boolean flag) {
        this.renderer.fillGradient(stops, flag);
    }

    @Override
    public final void draw(Texture texture, float x, float y) {
        this.renderer.draw(texture, x, y);
    }

    @Override
    public final void draw(Texture texture, float x, float y, int color) {
        this.renderer.draw(texture, x, y, color);
    }

    @Override
    public final void draw(Texture texture, float x, float y, float width, float height) {
        this.renderer.draw(texture, x, y, width, height);
    }

    @Override
    public final void drawTexture(Texture texture, float dstX, float dstY, float dstWidth, float dstHeight, float srcX, float srcY, float srcWidth, float srcHeight) {
        this.renderer.drawTexture(texture, dstX, dstY, dstWidth, dstHeight, srcX, srcY, srcWidth, srcHeight);
    }

    @Override
    public final void drawTexture(Texture texture, float dstX, float dstY, float dstWidth, float dstHeight, float srcX, float srcY, float srcWidth, float srcHeight, int color) {
        this.renderer.drawTexture(texture, dstX, dstY, dstWidth, dstHeight, srcX, srcY, srcWidth, srcHeight, color);
    }

    @Override
    public final void drawRegion(Texture texture, float dstX, float dstY, float dstWidth, float dstHeight, float srcX, float srcY, float srcWidth, float srcHeight, Shader shader) {
        this.renderer.drawRegion(texture, dstX, dstY, dstWidth, dstHeight, srcX, srcY, srcWidth, srcHeight, shader);
    }

    @Override
    public final void setBlendMode(BlendMode mode) {
        this.renderer.setBlendMode(mode);
    }

    @Override
    public final void pushShader(ShaderType type) {
        this.renderer.pushShader(type);
    }

    @Override
    public final void pushShader(ShaderType type, float level) {
        this.renderer.pushShader(type, level);
    }

    @Override
    public final void save() {
        this.renderer.save();
    }

    /**
     * blitOffset also calls begin on the renderer before each copy.
     */
    @Override
    public final void begin() {
        this.renderer.begin();
    }

    @Override
    public final void sync() {
        this.renderer.sync();
    }

    @Override
    public final void reset() {
        this.renderer.reset();
    }

    @Override
    public final void clear() {
        this.renderer.clear();
    }

    /**
     * The base release decrements the shared count and disposes the texture at zero; only then is
     * the batch disposed and dropped, so earlier releases leave it usable.
     */
    @Override
    public void release() {
        super.release();
        if (this.refCount == 0) {
            this.renderer.dispose();
            this.renderer = null;
        }

    }
}
