package animation;

import app.graphics.texture.Drawer;
import easing.Interpolator;

// a very simple handler that sets the drawer's alpha from the eased value when drawn.
public final class AlphaAnimation extends TimedAnimation {
    /**
     * Sets alpha from the eased value; the computed values are constant or pass-through.
     */
    public AlphaAnimation(Interpolator interpolator, double duration) {
        super(interpolator, duration);
    }

    // deferred creation
    public AlphaAnimation(AlphaFactory factory) {
        this(factory.getInterpolator(), factory.getDuration());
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
        // Fades in with the eased value, or out when flipped; an overshooting easing can push
        // alpha past 1 here.
        drawer.setAlpha(flipped ? 1.0f - interpolated : interpolated);
    }

    @Override
    public void drawFrameAt(float interpolated, Drawer drawer, boolean flipped) {
        // The short draw ignores progress and pops the alpha that drawFrame pushed.
        drawer.popColor();
    }

    public static final class AlphaFactory extends TimedFactory {
        public AlphaFactory(Interpolator interpolator, double duration) {
            super(interpolator, duration);
        }

        @Override
        public Animation create() {
            return new AlphaAnimation(this);
        }
    }
}
