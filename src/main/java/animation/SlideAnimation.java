package animation;

import app.glyph.error.RuntimeWrapperException;
import app.graphics.texture.Drawer;
import app.mesh.layout.Compass;
import easing.Interpolator;

/**
 * Slide in elements.
 *
 * The SlideAnimation class can be used to create transitions that slide in elements from the active page to element on the
 * new page.
 *
 * Transitions can be done in different directions:
 *
 * <dl>
 *   <dt>NORTH</dt>
 *   <dd>Slide along the North side (this is the default).</dd>
 *   <dt>EAST</dt>
 *   <dd>Slide along the East side.</dd>
 *   <dt>SOUTH</dt>
 *   <dd>Slide along the South side.</dd>
 *   <dt>WEST</dt>
 *   <dd>Slide along the West side.</dd>
 * </dl>
 */
public final class SlideAnimation extends TimedAnimation
{
    /**
     * The direction that the animation slides in.
     */
    public Compass direction;

    /**
     * Make a SlideAnimation from a builder.
     *
     * @param builder the builder
     */
    public SlideAnimation(SlideBuilder builder) {
        // The direction is read from the builder at creation, so a later change to the builder
        // affects only animations created afterwards.
        this(builder.getInterpolator(), builder.getDuration(), SlideBuilder.getDirection(builder));
    }

    @Override public boolean isComplete(float frame) {
        // A slide never reports complete, so ending it is left to the caller.
        return false;
    }

    @Override public float computeValueAt(float frame, boolean focus) {
        // Both scalar values stay at 1; a slide changes position only, never size.
        return 1.f;
    }

    @Override public float computeAltValueAt(float frame, boolean focus) {
        return 1.f;
    }

    public final float interpolate(float frame, boolean focus){
        // Focus reverses progress: frame 0.3 gives 0.7 with focus and 0.3 without.
        return focus ? (1.0f - frame) : frame;
    }

    /**
     * Make a SlideAnimation
     */
    public SlideAnimation() {
        this(TimedAnimation.DEFAULT_INTERPOLATOR);
    }

    /**
     * Make a SlideAnimation
     */
    public SlideAnimation(Interpolator easing) {
        this(easing, 1.0);
    }

    /**
     * Make a SlideAnimation
     */
    public SlideAnimation(Interpolator easing, double duration) {
        // NORTH is the default direction when none is given.
        this(easing, duration, Compass.NORTH);
    }

    /**
     * Make a SlideAnimation
     */
    public SlideAnimation(Interpolator easing, double duration, Compass direction) {
        super(easing, duration);
        this.direction = direction;
    }

    @Override public void drawFrame(float frame, Drawer p, float width, float height, float px, float py, float pw, float ph, boolean focus){
        float direction;
        float translate;
        switch (this.direction){
        case NORTH:
            translate = getScaleX();
            // The offset is (1 - progress) of the distance to leave the area; with py 20, ph 80
            // and progress 0.25 it is -0.75 * 100 = -75, moving the frame up.
            direction = -(1.0f - interpolate(frame, focus)) * (py + ph);
            // Only the sliding axis gets a progress-dependent offset; the other axis keeps just
            // its scale offset.
            p.translate(0.f + translate, direction + getScaleY());
            break;
        case EAST:
            // EAST and SOUTH use positive offsets toward the far edge, and NORTH and WEST use
            // negative ones, so each element starts outside its own side.
            translate = (1.0f - interpolate(frame, focus)) * (width - px);
            direction = getScaleX();
            p.translate(translate + direction, 0.f + getScaleY());
            break;
        case SOUTH:
            translate = (1.0f - interpolate(frame, focus)) * (height - py);
            direction = getScaleX();
            p.translate(0.f + direction, translate + getScaleY());
            break;
        case WEST:
            translate = -(1.0f - interpolate(frame, focus)) * (px + pw);
            direction = getScaleX();
            p.translate(translate + direction, 0.f + getScaleY());
            break;
        case CENTER:
        case WIDE:
        case NARROW:
            // No side to slide from (the middle, or a menu's layout): the frame stays in place, with its scale offset only.
            p.translate(0.f + getScaleX(), 0.f + getScaleY());
            break;
        default:
            // The default branch throws for a direction without a case, including a null
            // direction, so a new Compass value needs a case in all three switches.
            throw new RuntimeWrapperException("Direction not implemented: " + this.direction);
        }
    }

    @Override public void drawFrameAt(float frame, Drawer p, boolean focus){
        // Ends the frame with restore alone, so the drawer state must have been saved before it.
        p.restore();
    }

    @Override public float computeValue(float frame, float dw, float dh, float px, float py, float dpy, float nw, float nh, float ph, boolean focus){
        float direction;
        float translate;
        switch (this.direction){
        case CENTER:
        case WIDE:
        case NARROW:
        case NORTH:
            // Horizontal slides adjust only the first value and vertical slides only the alt
            // value, matching the axis that drawFrame moves.
            return dw;
        case EAST:
            translate = (1.0f - interpolate(frame, focus)) * (px - dpy);
            direction = getScaleX();
            // The offset is subtracted for EAST and added for WEST, giving opposite signs to the
            // two horizontal sides.
            return dw - translate + direction;
        case SOUTH:
            return dw;
        case WEST:
            translate = (1.0f - interpolate(frame, focus)) * (dpy + nh);
            direction = getScaleX();
            return dw + translate + direction;
        default:
            throw new RuntimeWrapperException("Direction not implemented: " + this.direction);
        }
    }

    @Override public float computeAltValue(float frame, float dw, float dh, float px, float py, float dpy, float nw, float nh, float ph, boolean focus){
        float translate;
        float direction;
        switch (this.direction){
        case NORTH:
            translate = (1.0f - interpolate(frame, focus)) * (nw + ph);
            direction = getScaleY();
            return dh + translate + direction;
        case CENTER:
        case WIDE:
        case NARROW:
        case EAST:
            return dh;
        case SOUTH:
            translate = (1.0f - interpolate(frame, focus)) * (py - nw);
            direction = getScaleY();
            // SOUTH subtracts the offset and NORTH adds it, mirroring the two horizontal cases.
            return dh - translate + direction;
        case WEST:
            return dh;
        default:
            throw new RuntimeWrapperException("Direction not implemented: " + this.direction);
        }
    }

    /**
     * Set the direction of this animation.
     *
     * @param direction The direction of transition.
     */
    public void setDirection(Compass direction){
        // Changes the direction in place; it takes effect at the next draw or value call.
        this.direction = direction;
    }

    /**
     * Builder factory for the slide transition,
     */
    public static final class SlideBuilder extends TimedAnimation.TimedFactory
    {
        /**
         * The direction that the animation slides in.
         */
        public Compass direction;

        /**
         * Make the default builder.
         */
        public SlideBuilder(){
            this(TimedAnimation.DEFAULT_INTERPOLATOR);
        }

        /**
         * Make the slide animation builder factory.
         *
         * @param interpolator the interpolator to use for the transition
         */
        public SlideBuilder(Interpolator interpolator){
            this(interpolator, 1.0);
        }

        /**
         * Make the slide animation builder factory.
         *
         * @param interpolator the interpolator to use for the transition
         * @param duration The duration to run the transition in.
         */
        public SlideBuilder(Interpolator interpolator, double duration){
            this(interpolator, duration, Compass.NORTH);
        }

        /**
         * Make the slide animation builder factory.
         *
         * @param interpolator the interpolator to use for the transition
         * @param duration The duration to run the transition in.
         * @param direction the direction to run the transition
         */
        public SlideBuilder(Interpolator interpolator, double duration, Compass direction){
            super(interpolator, duration);
            this.direction = direction;
        }

        @Override public Animation create(){
            return new SlideAnimation(this);
        }

        public static Compass getDirection(SlideBuilder builder){
            return builder.direction;
        }
    }
}
