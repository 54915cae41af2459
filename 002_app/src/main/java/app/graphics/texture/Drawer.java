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

    void end();

    float getZoom();

    float getLineWidth();

    void setLineWidth(float width);

    void setViewport(float x, float y, float width, float height);

    void setViewport(float x, float y, float width, float height, int flags);

    void setFlags(int flags);

    void save();

    void restore();

    void pushState();

    void popState();

    void rotate(float degrees, float offsetX, float offsetY);

    void scale(float x, float y);

    void translate(float x, float y);

    void setZoom(float factor);

    void setColor(float r, float g, float b);

    void setAlpha(float alpha);

    void fillGradient(ColorStops gradient, int format);

    void fillGradient(ColorStops gradient, boolean horizontal);

    void fillGradient(ConnectableStops gradient, int format);

    void setShader(ShaderType mode);

    void setShader(ShaderType mode, float level);

    void setBlendMode(BlendMode mode);

    void fillRect(float x, float y, float w, float h);

    void fillRect(float x, float y, float w, float h, int color);

    void fillRect(float x, float y, float w, float h, Shader shader);

    void fillRect(float x, float y, float w, float h, boolean transparent, int color);

    void clipRect(float x, float y, float w, float h);

    void clipRect(float x, float y, float w, float h, int direction);

    float measure(float text, float font);

    void draw(Texture texture, float x, float y);

    void draw(Texture texture, float x, float y, int color);

    void draw(Texture texture, float rx, float ry, float rw, float rh);

    void drawQuad(Texture texture, float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4);

    void drawQuad(Texture texture, float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4, int color);

    void drawQuad(Texture texture, float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4, Shader shader);

    abstract class DrawerDelegate implements Drawer {

        public Drawer delegate;

        /**
         * {@inheritDoc}
         */
        @Override
        public final void setColor(float r, float g, float b) {
            delegate.setColor(r, g, b);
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
        public final void setZoom(float zoom) {
            delegate.setZoom(zoom);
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
        public final void end() {
            delegate.end();
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final float getLineWidth() {
            return delegate.getLineWidth();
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
        public final float getZoom() {
            return delegate.getZoom();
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
        public final void pushState() {
            delegate.pushState();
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
        public final void setLineWidth(float width) {
            delegate.setLineWidth(width);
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
        public final void fillRect(float x, float y, float w, float h) {
            delegate.fillRect(x, y, w, h);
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
        public final void setViewport(float x, float y, float w, float h) {
            delegate.setViewport(x, y, w, h);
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
        public final void setFlags(int direction) {
            delegate.setFlags(direction);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final void setShader(ShaderType type) {
            delegate.setShader(type);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final void clipRect(float x, float y, float w, float h, int direction) {
            delegate.clipRect(x, y, w, h, direction);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final void setViewport(float x, float y, float w, float h, int direction) {
            delegate.setViewport(x, y, w, h, direction);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final float measure(float text, float font) {
            return delegate.measure(text, font);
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
        public final void fillRect(float x, float y, float w, float h, boolean direction, int color) {
            delegate.fillRect(x, y, w, h, direction, color);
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
        public final void drawQuad(Texture texture, float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4) {
            delegate.drawQuad(texture, x1, y1, x2, y2, x3, y3, x4, y4);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final void drawQuad(Texture texture, float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4, int color) {
            delegate.drawQuad(texture, x1, y1, x2, y2, x3, y3, x4, y4, color);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final void drawQuad(Texture texture, float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4, Shader shader) {
            delegate.drawQuad(texture, x1, y1, x2, y2, x3, y3, x4, y4, shader);
        }
    }
}
