/*
 * Runs the TimedAnimation clock with nothing drawn: both draw hooks are empty, the value queries
 * pass their inputs through or return 1, and isComplete is always false. Every instance takes its
 * interpolator and duration from the shared NoopFactory, which holds the default interpolator and
 * a zero duration. As a result, the first update after play sets the fraction to 1 and ends the
 * run.
 */
package animation;

import app.graphics.texture.Drawer;

// a "discarding" animation which does nothing but update timing.
public final class NoopAnimation extends TimedAnimation {

    /**
     * The playback fields live on each instance, so every user of this shared instance shares the
     * same started flag and progress.
     */
    public static final NoopAnimation INSTANCE = new NoopAnimation();

    public NoopAnimation(SentinelTag tag) {
        this();
    }

    public NoopAnimation() {
        super(NoopFactory.INSTANCE.getInterpolator(), NoopFactory.INSTANCE.getDuration());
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
    public boolean isComplete(float interpolated) {
        // does not control time directly
        return false;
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
    }

    @Override
    public void drawFrameAt(float interpolated, Drawer drawer, boolean flipped) {
    }

    public static final class NoopFactory extends TimedFactory {
        public static final NoopFactory INSTANCE = new NoopFactory();

        public NoopFactory() {
            super(DEFAULT_INTERPOLATOR, 0.0);
        }

        @Override
        public Animation create() {
            // Passes null as the tag; that constructor ignores its argument and delegates to the
            // no-argument constructor.
            return new NoopAnimation(null);
        }
    }
}
