/*
 * Declares the operations of a render target: stacks for colour, shader, matrix and blend state,
 * transforms, rects, gradients, lines and texture draws. Default methods map alternative names
 * onto the core calls, so an implementer writes only the abstract ones. fillHex builds a hexagon
 * out of fillRect rows. DrawerDelegate implements each abstract call by forwarding it to a
 * replaceable target. The default methods run in the wrapper itself and reach that target through
 * those forwarders.
 */
package app.graphics.texture;

import app.graphics.shader.Shader;
import app.graphics.stop.ColorStops;
import app.graphics.stop.ConnectableStops;

/**
 * Drawing operations. {@link DrawerDelegate} forwards the calls to a target drawer, so that
 * sub classes can extend and modify its behavior.
 */
public interface Drawer {

    void flush();

    void begin();

    void reset();

    void sync();

    float getScaleY();

    float getScaleX();

    void rotate(float width);

    void setColorFilter(float x, float y, float width, float height);

    void drawRect(float x, float y, float width, float height, int flags);

    void pushColor(int flags);

    void save();

    /** Same as popMatrix: its callers call it after their transforms, to step back from them. */
    default void pushMatrix() {
        popMatrix();
    }

    void restore();

    void clear();

    void popState();

    void popColor();

    void popShader();

    void resetBlendMode();

    void popMatrix();

    void resetScale();

    void rotate(float degrees, float offsetX, float offsetY);

    void scale(float x, float y);

    void translate(float x, float y);

    void scale(float factor);

    void setColor(float r, float g, float b);

    /** Colours the draws up to the next flush by a packed ARGB int (the flush ends it: no pop follows it). */
    void setColor(int argb);

    /**
     * The only alpha setter: pushAlpha and setTint forward here, and the interface declares no
     * popAlpha, so an earlier alpha comes back only through another setAlpha.
     */
    void setAlpha(float alpha);

    void fillGradient(ColorStops gradient, int format);

    /** Fills the path's triangles in the given ARGB colour (the same call as fillGradient). */
    default void drawPath(ColorStops path, int color) {
        fillGradient(path, color);
    }

    void fillGradient(ColorStops gradient, boolean horizontal);

    void fillGradient(ConnectableStops gradient, int format);

    void pushShader(ShaderType mode);

    void pushShader(ShaderType mode, float level);

    void setBlendMode(BlendMode mode);

    void scale(float x, float y, float w, float h);

    void fillRect(float x, float y, float w, float h, int color);

    void fillRect(float x, float y, float w, float h, Shader shader);

    void drawLineSegment(float x, float y, float w, float h, boolean transparent, int color);

    void clipRect(float x, float y, float w, float h);

    void drawLine(float x, float y, float w, float h, int direction);

    float alignY(float text, float font);

    void draw(Texture texture, float x, float y);

    void draw(Texture texture, float x, float y, int color);

    void draw(Texture texture, float rx, float ry, float rw, float rh);

    /** Draws the source region of the texture into the given region. */
    default void draw(Texture texture, int x, int y, int width, int height, int srcX, int srcY, int srcWidth, int srcHeight) {
        // Hands control to the texture, passing this drawer (the wrapper itself when called on a
        // DrawerDelegate) so the texture sends its draws back to it. The int region arguments go
        // through unchanged and 0L is the last argument.
        texture.drawRegionExtended(this, x, y, width, height, srcX, srcY, srcWidth, srcHeight, 0L);
    }

    void drawTexture(Texture texture, float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4);

    void drawTexture(Texture texture, float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4, int color);

    void drawRegion(Texture texture, float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4, Shader shader);

    /** The names the map renderers call the colour, alpha and blend stack by. */
    default void pushColour(int color) {
        pushColor(color);
    }

    default void popColour() {
        popColor();
    }

    /**
     * Sets rather than stacks; there is no matching pop for it.
     */
    default void pushAlpha(float alpha) {
        setAlpha(alpha);
    }

    default void setTint(float alpha) {
        setAlpha(alpha);
    }

    default void pushBlendMode(BlendMode mode) {
        setBlendMode(mode);
    }

    default void popBlendMode() {
        // Goes back to the default mode instead of the mode set before the matching push. After an
        // inner push/pop pair inside an outer one, the default is active rather than the outer
        // mode.
        resetBlendMode();
    }

    /**
     * Fills a flat-topped hexagon inscribed in the given box: full width at mid-height, half width
     * at the top and bottom edges, drawn as one-pixel rows.
     */
    default void fillHex(float x, float y, float w, float h, int color) {
        float half = h / 2f;
        for (float row = 0f; row < h; row += 1f) {
            // Rows are one unit high and the last row takes the remainder: h = 2.5 gives rows of
            // 1, 1 and 0.5, and h <= 0 runs no rows, so half is never used as a zero divisor.
            float rowHeight = Math.min(1f, h - row);
            // dy is the distance of the row's centre from mid-height as a fraction of half the
            // height, so the inset grows linearly toward w/4 per side. For w = 8, h = 4, rows
            // centred at 0.5, 1.5, 2.5 and 3.5 give dy 0.75, 0.25, 0.25 and 0.75. That means
            // insets of 1.5, 0.5, 0.5 and 1.5, and widths of 5, 7, 7 and 5.
            float dy = Math.abs(row + rowHeight / 2f - half) / half;
            float inset = w / 4f * dy;
            // One fillRect per row, so a hex h units tall (h > 0) costs ceil(h) calls.
            fillRect(x + inset, y + row, w - 2f * inset, rowHeight, color);
        }
    }

    default void drawTinted(Texture texture, float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4, int color) {
        drawTexture(texture, x1, y1, x2, y2, x3, y3, x4, y4, color);
    }

    /**
     * Every forwarding method is final, so a subclass cannot intercept them. It can change
     * behaviour only by overriding the inherited default methods, which are not final, or by
     * pointing delegate at another drawer.
     */
    abstract class DrawerDelegate implements Drawer {

        /**
         * Target of every forwarded call. It must be set before the first call, because a null
         * target throws NullPointerException when dereferenced. Reassigning it sends only later
         * calls to the new target, so a pop made after a switch reaches a different drawer than
         * its push.
         */
        public Drawer delegate;

        /**
         * {@inheritDoc}
         */
        @Override
        public final void setColor(float r, float g, float b) {
            // Default methods inherited from Drawer are not overridden here. fillHex, pushColour,
            // drawPath, pushBlendMode and the rest run in this wrapper and reach delegate through
            // these final forwarders, one call each.
            delegate.setColor(r, g, b);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final void setColor(int argb) {
            delegate.setColor(argb);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final void translate(float x, float y) {
            delegate.translate(x, y);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final void scale(float zoom) {
            delegate.scale(zoom);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final void flush() {
            delegate.flush();
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final void begin() {
            delegate.begin();
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final void sync() {
            delegate.sync();
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final float getScaleX() {
            // The scale queries return the target's values directly, so they reflect transforms
            // applied to that target through any wrapper.
            return delegate.getScaleX();
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final void reset() {
            delegate.reset();
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final float getScaleY() {
            return delegate.getScaleY();
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final void save() {
            delegate.save();
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final void restore() {
            delegate.restore();
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final void clear() {
            delegate.clear();
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final void popState() {
            delegate.popState();
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final void setAlpha(float alpha) {
            delegate.setAlpha(alpha);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final void rotate(float width) {
            delegate.rotate(width);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final void scale(float dx, float dy) {
            delegate.scale(dx, dy);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final void scale(float x, float y, float w, float h) {
            delegate.scale(x, y, w, h);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final void rotate(float degrees, float dx, float dy) {
            delegate.rotate(degrees, dx, dy);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final void setColorFilter(float x, float y, float w, float h) {
            delegate.setColorFilter(x, y, w, h);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final void setBlendMode(BlendMode mode) {
            delegate.setBlendMode(mode);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final void clipRect(float x, float y, float w, float h) {
            delegate.clipRect(x, y, w, h);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final void pushColor(int direction) {
            delegate.pushColor(direction);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final void pushShader(ShaderType type) {
            delegate.pushShader(type);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final void drawLine(float x, float y, float w, float h, int direction) {
            delegate.drawLine(x, y, w, h, direction);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final void drawRect(float x, float y, float w, float h, int direction) {
            delegate.drawRect(x, y, w, h, direction);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final float alignY(float text, float font) {
            return delegate.alignY(text, font);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final void fillRect(float x, float y, float w, float h, int color) {
            delegate.fillRect(x, y, w, h, color);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final void drawLineSegment(float x, float y, float w, float h, boolean direction, int color) {
            delegate.drawLineSegment(x, y, w, h, direction, color);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final void fillGradient(ConnectableStops gradient, int direction) {
            delegate.fillGradient(gradient, direction);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final void fillGradient(ColorStops gradient, int direction) {
            delegate.fillGradient(gradient, direction);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final void fillGradient(ColorStops gradient, boolean vertical) {
            delegate.fillGradient(gradient, vertical);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final void fillRect(float x, float y, float w, float h, Shader shader) {
            delegate.fillRect(x, y, w, h, shader);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final void draw(Texture texture, float x, float y) {
            delegate.draw(texture, x, y);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final void draw(Texture texture, float x, float y, int color) {
            delegate.draw(texture, x, y, color);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final void draw(Texture texture, float x, float y, float w, float h) {
            delegate.draw(texture, x, y, w, h);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final void drawTexture(Texture texture, float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4) {
            delegate.drawTexture(texture, x1, y1, x2, y2, x3, y3, x4, y4);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final void drawTexture(Texture texture, float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4, int color) {
            delegate.drawTexture(texture, x1, y1, x2, y2, x3, y3, x4, y4, color);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final void drawRegion(Texture texture, float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4, Shader shader) {
            delegate.drawRegion(texture, x1, y1, x2, y2, x3, y3, x4, y4, shader);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final void pushShader(ShaderType type, float level) {
            delegate.pushShader(type, level);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final void popColor() {
            delegate.popColor();
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final void popShader() {
            delegate.popShader();
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final void resetBlendMode() {
            delegate.resetBlendMode();
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final void popMatrix() {
            // pushMatrix is inherited unchanged, so calling it on the wrapper also lands here and
            // pops on the target.
            delegate.popMatrix();
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final void resetScale() {
            delegate.resetScale();
        }
    }
}
