/*
 * Tints drawing by setting a colour filter on the Drawer whose weight follows the eased progress.
 * The packed ARGB colour given at construction is split into four per-channel scales, and
 * drawFrame moves each filter channel from 1 toward that colour's channel as weight times strength
 * grows. The value queries pass their inputs through or return 1, and isComplete is never true, so
 * TimedAnimation's clock alone decides when the animation stops. The short draw pops a colour from
 * the drawer instead of setting a filter.
 */
package animation;

import app.graphics.texture.Drawer;
import easing.Interpolator;

// a very simple handler to produce a color-filtered image. This only works by color, though, not by texture.
public final class ColorFilterAnimation extends TimedAnimation {

    // color components to apply
    public float alphaScale;

    public float redScale;

    public float greenScale;

    public float blueScale;

    public float strength;

    public ColorFilterAnimation(Interpolator interpolator, double duration, int color) {
        this(interpolator, duration, color, 1.0f);
    }

    public ColorFilterAnimation(Interpolator interpolator, double duration, int color, float strength) {
        super(interpolator, duration);
        // each component's distance from full intensity
        alphaScale = 1.0f - ((color >>> 24) & 0xFF) / 255.0f;
        // The unsigned shift and the 0xFF mask keep each byte in 0..255 even when a high alpha
        // byte makes the int negative. For example, a red byte of 0x80 (128) gives 1 - 128/255 ≈
        // 0.498, and an alpha byte of 0xFF gives an alphaScale of 0.
        redScale = 1.0f - (((color >>> 16) & 0xFF) / 255.0f);
        greenScale = 1.0f - (((color >>> 8) & 0xFF) / 255.0f);
        blueScale = 1.0f - (((color) & 0xFF) / 255.0f);

        this.strength = strength;
    }

    // deferred creation
    public ColorFilterAnimation(ColorFilterFactory factory) {
        this(factory.getInterpolator(), factory.getDuration(), ColorFilterFactory.getColor(factory), ColorFilterFactory.getStrength(factory));
    }

    @Override
    public boolean isComplete(float interpolated) {
        // does not control time directly
        return false;
    }

    @Override
    public float computeValue(float interpolated, float value, float target, float pivotX, float pivotY, float w, float h, float sx, float sy, boolean flipped) {
        // pass through
        return value;
    }

    @Override
    public float computeValueAt(float interpolated, boolean flipped) {
        return 1.0f;
    }

    @Override
    public float computeAltValue(float interpolated, float value, float target, float pivotX, float pivotY, float w, float h, float sx, float sy, boolean flipped) {
        // pass through
        return target;
    }

    @Override
    public float computeAltValueAt(float interpolated, boolean flipped) {
        return 1.0f;
    }

    @Override
    public void drawFrame(float interpolated, Drawer drawer, float dx, float dy, float ax, float ay, float ox, float oy, boolean flipped) {
        // Unflipped, the weight runs from 1 at the start down to 0 at the end; flipped, it runs
        // from 0 up to 1.
        interpolated = flipped ? interpolated : 1.0f - interpolated;
        interpolated *= strength;
        // Each channel becomes 1 - scale * weight. At weight 1 and strength 1, a channel lands on
        // the colour's own component (red 128 gives 1 - 0.498 ≈ 0.502). At weight 0 it stays at 1.
        // A strength of 0.5 halves the weight, so it stops halfway.
        drawer.setColorFilter(1.0f - alphaScale * interpolated, 1.0f - redScale * interpolated, 1.0f - greenScale * interpolated, 1.0f - blueScale * interpolated);
    }

    @Override
    public void drawFrameAt(float interpolated, Drawer drawer, boolean flipped) {
        drawer.popColor();
    }

    public static final class ColorFilterFactory extends TimedFactory {

        public int color;

        public float strength;

        /**
         * The constructor chain fills in the default interpolator, a duration of 1.0, the colour
         * 0xFF000000 and a strength of 1.
         */
        public ColorFilterFactory() {
            this(DEFAULT_INTERPOLATOR);
        }

        public ColorFilterFactory(Interpolator interpolator) {
            this(interpolator, 1.0);
        }

        public ColorFilterFactory(Interpolator interpolator, double duration) {
            // For 0xFF000000 the alpha scale is 0 and the red, green and blue scales are 1, so at
            // full weight the colour channels go to 0 while alpha stays at 1.
            this(interpolator, duration, 0xFF000000);
        }

        public ColorFilterFactory(Interpolator interpolator, double duration, int color) {
            this(interpolator, duration, color, 1.0f);
        }

        public ColorFilterFactory(Interpolator interpolator, double duration, int color, float strength) {
            super(interpolator, duration);
            this.color = color;
            this.strength = strength;
        }

        public static int getColor(ColorFilterFactory factory) {
            return factory.color;
        }

        public static float getStrength(ColorFilterFactory factory) {
            return factory.strength;
        }

        @Override
        public Animation create() {
            return new ColorFilterAnimation(this);
        }
    }
}
