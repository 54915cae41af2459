/*
 * Draws map shapes, rounded rectangles and text through a Drawer. Shapes reuse static polygons
 * cached by size bucket, and rectangles reuse one lazily made RoundedRect. Each draw reshapes the
 * shared object first, so the shape methods and drawRect change that shared state on every call.
 */
package app.map.vector;

import app.graphics.texture.Drawer;
import app.math.MathUtils;
import app.emoticon.FontFactory;
import font.bitmap.Justification;

/**
 Static helpers for drawing map shapes and text
 */
public final class MapRenderer {

    /**
     * One slot per size bucket from bufferForSize, filled the first time that bucket is asked for
     * and then kept for all later calls.
     */
    public static final RegularPolygon[] shapeCache = new RegularPolygon[4];

    // Larger shapes get a cached polygon with more vertices
    public static RegularPolygon bufferForSize(float width, float height) {
        // Buckets use |width| + |height|. For example, 100 by 200 gives 300, which is bucket 2,
        // and a 48-vertex polygon (16 times bucket plus one).
        final float size = MathUtils.abs(width) + MathUtils.abs(height);
        final int sizeRatio =
                size < 128.f ? 0 :
                        size < 256.f ? 1 :
                                size < 512.f ? 2 : 3;

        RegularPolygon shape = shapeCache[sizeRatio];

        if (shape == null) {
            final int circleVertices = 16 * (sizeRatio + 1);

            shape = RegularPolygon.newPolygon(circleVertices);

            shapeCache[sizeRatio] = shape;
        }
        return shape;
    }

    public static void drawBuffer(Drawer drawer,
                                  float x, float y,
                                  float width, float height,
                                  int color) {
        final RegularPolygon shape = bufferForSize(width, height);
        shape.reshape(x, y, width, height);

        // The cached polygon itself goes to the drawer, and the next call in the same bucket
        // reshapes that same instance.
        drawer.fillGradient(shape, color);
    }

    public static void drawShape(Drawer drawer,
                                 float x, float y,
                                 float width, float height,
                                 int color) {
        final RegularPolygon shape = bufferForSize(width, height);
        shape.reshape(x, y, width, height);

        // Unlike drawBuffer, a copy is handed over, so later reshapes of the cached polygon do not
        // touch what was passed.
        drawer.fillGradient(shape.copy(), color);
    }

    public static RoundedRect batch;

    public static RoundedRect getBatch() {
        if (batch == null) {
            batch = RoundedRect.createDefaultRadius(10);
        }
        return batch;
    }

    public static void drawRect(Drawer drawer,
                                float x, float y,
                                float width, float height,
                                float radius,
                                int color) {
        getBatch().setRectWithRadius(x, y, width, height, radius);
        // The shared batch is reshaped and then copied before drawing, as in drawShape.
        drawer.fillGradient(getBatch().copy(), color);
    }

    public static void drawText(Drawer drawer, CharSequence text, int color, int horizontal,
                                int vertical, int size) {
        drawer.translate(horizontal, vertical);
        // The font is scaled to the requested size, as ScaledTextLayout.withTargetHeight does.
        drawer.scale(size / FontFactory.getFont().getFontSize());

        FontFactory.getFont().draw(drawer, text, color,
                0, 0,
                Integer.MAX_VALUE,
                Integer.MAX_VALUE,
                Justification.POPULAR,
                Justification.POPULAR);
        drawer.flush();
        drawer.reset();
    }
}
