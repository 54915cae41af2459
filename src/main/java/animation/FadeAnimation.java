package animation;

import app.graphics.texture.Drawer;
import easing.Interpolator;

/**
 * Fade elements between pages.
 *
 * The FadeAnimation class can be used to create transitions that interpolate
 * elements from a base value up to their full value while the frame is scaled
 * by that value.
 */
public final class FadeAnimation extends TimedAnimation
{
    /**
     * Whether the transition values are interpolated; otherwise the frame is
     * scaled around the center of its area.
     */
    public boolean visible;

    /**
     * The base value for the fade animation.
     */
    public float baseValue;

    /**
     * Make a FadeAnimation from a builder.
     *
     * @param builder the builder
     */
    public FadeAnimation(FadeBuilder builder) {
        // The builder's visible flag and base value are read through static accessors, so the
        // instance takes exactly what the builder held when create was called.
        this(builder.getInterpolator(), builder.getDuration(), FadeBuilder.isVisible(builder), FadeBuilder.getBaseValue(builder));
    }

    @Override public boolean isComplete(float frame) {
        // Completion depends only on the visible flag, never on the frame, so an interpolating
        // fade reports complete at every frame.
        return visible;
    }

    @Override public float computeAltValueAt(float frame, boolean focus) {
        if (visible){
            // With visible set, both value and alt value follow interpolate; otherwise they stay
            // fixed at full value 1.
            return interpolate(frame, focus);
        }
        return 1.f;
    }

    public final float interpolate(float frame, boolean focus){
        // Focus runs the fade in reverse: frame 0.25 becomes factor 0.75 with focus and 0.25
        // without.
        float frameFactor = focus ? (1.0f - frame) : frame;
        // Maps the factor from [0, 1] onto [baseValue, 1]; with base 0.4 and factor 0.5 the result
        // is 0.4 + 0.5 * 0.6 = 0.7.
        return baseValue + frameFactor * (1.0f - baseValue);
    }

    /**
     * Make a FadeAnimation
     */
    public FadeAnimation(Interpolator easing, double duration, boolean visible,float base) {
        // Easing and duration belong to TimedAnimation; only the flag and base value are stored
        // here.
        super(easing, duration);
        this.visible = visible;
        this.baseValue = base;
    }

    @Override public float computeValueAt(float frame, boolean focus){
        if (visible){
            return interpolate(frame, focus);
        }
        return 1.f;
    }

    @Override public void drawFrame(float frame, Drawer p, float pw, float ph, float nw, float nh, float width, float height, boolean focus){
        float translate;
        // The same factor scales both axes, so the frame keeps its aspect ratio while it fades.
        float factor = interpolate(frame, focus);
        if (!visible){
            /* Scale around the center of the area. */
            float x = nw +    width / 2.f + getScaleX();
            float y = nh + height / 2.f + getScaleY();
            translate = factor;
            // Translate to the pivot, scale, then translate back, so the pivot stays fixed on
            // screen; changing this order moves the frame.
            p.translate(x, y);
            p.scale(translate, translate);
            p.translate(-x, -y);
        } else {
            /* Scale from the origin. */
            translate = factor;
            // Without a pivot the scale is about the drawer's current origin, so the top-left
            // corner stays put.
            p.scale(translate, translate);
        }
    }

    @Override public void drawFrameAt(float frame, Drawer p, boolean focus){
        if (!visible){
            // The order of restore and save calls differs by flag; any change must keep them
            // balanced against the caller's own save and restore calls.
            p.restore(); p.save(); p.restore();
        } else {
            p.save();
        }
    }

    @Override public float computeValue(float frame, float dw, float dh, float px, float py, float dpy, float nw, float nh, float ph, boolean focus){
        // A fade does not change layout, so both computed values pass dw and dh through unchanged.
        return dw;
    }

    @Override public float computeAltValue(float frame, float dw, float dh, float prev_sw, float px, float dpy, float nw, float nh, float ph, boolean focus){
        return dh;
    }

    /**
     * Builder factory for the fade transition,
     */
    public static final class FadeBuilder extends TimedAnimation.TimedFactory
    {
        /**
         * Whether the transition values are interpolated.
         */
        public boolean visible;

        /**
         * The base value for the fade animation.
         */
        public float baseValue;

        /**
         * Make the default builder.
         */
        public FadeBuilder(){
            // Every shorter constructor delegates down the chain; defaults are duration 1.0,
            // visible false and base value 0.
            this(TimedAnimation.DEFAULT_INTERPOLATOR);
        }

        /**
         * Make the FadeAnimation builder factory.
         *
         * @param interpolator the interpolator to use for the transition
         */
        public FadeBuilder(Interpolator interpolator){
            this(interpolator, 1.0);
        }

        /**
         * Make the FadeAnimation builder factory.
         *
         * @param interpolator the interpolator to use for the transition
         * @param duration The duration to run the transition in.
         */
        public FadeBuilder(Interpolator interpolator, double duration){
            this(interpolator, duration, false);
        }

        /**
         * Make the FadeAnimation builder factory.
         *
         * @param interpolator the interpolator to use for the transition
         * @param duration The duration to run the transition in.
         * @param visible whether the transition values are interpolated
         */
        public FadeBuilder(Interpolator interpolator, double duration, boolean visible){
            this(interpolator, duration, visible, 0.f);
        }

        /**
         * Make the FadeAnimation builder factory.
         *
         * @param interpolator the interpolator to use for the transition
         * @param duration The duration to run the transition in.
         * @param visible whether the transition values are interpolated
         * @param start the base value the transition starts from
         */
        public FadeBuilder(Interpolator interpolator, double duration, boolean visible, float start){
            super(interpolator, duration);
            this.visible = visible;
            // The builder's fields are public and can change after construction; create copies
            // them into each new animation.
            this.baseValue = start;
        }

        @Override public Animation create(){
            return new FadeAnimation(this);
        }

        public static boolean isVisible(FadeBuilder builder){
            return builder.visible;
        }

        public static float getBaseValue(FadeBuilder builder){
            return builder.baseValue;
        }
    }
}
