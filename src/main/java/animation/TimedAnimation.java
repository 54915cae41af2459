/*
 * Drives progress from elapsed time. play arms the animation, and the first update afterwards
 * records the start time. Each update divides elapsed time by the duration, clamps the result at
 * 1, eases it with the interpolator and stores it. Subclasses only supply hooks: queries,
 * evaluations and draws hand the stored eased value to the matching compute or draw method, and
 * isComplete decides what update returns. A run ends when the fraction reaches 1 or stop is
 * called; both leave the eased value at interpolate(1). setScale only stores the pair for
 * subclasses to read.
 */
package animation;

import app.graphics.texture.Drawer;
import easing.Interpolator;
import easing.LinearInterpolator;

// a timed animation models state transitions from an initial state to a final state along an easing value, and increments a scalar between 0 and 1 during its update.
public abstract class TimedAnimation extends Animation.AbstractAnimation {

    /**
     * Linear easing, so with this default the eased value equals the raw fraction.
     */
    public static final Interpolator DEFAULT_INTERPOLATOR = LinearInterpolator.INSTANCE;

    public Interpolator interpolator;

    // duration set during creation, stores animation length
    public double duration;

    // track if we're running without checking duration each frame
    public boolean started;

    // lerp factor from 0 to 1. Values above 1 will be clamped.
    public float fraction;

    // eased value of the fraction
    public float interpolated;

    public float scaleX;

    public float scaleY;

    // the start time is taken on the first update after play()
    public boolean pendingStart;

    // time we started
    public double startTime;

    public TimedAnimation(Interpolator interpolator, double duration) {
        this.interpolator = interpolator;
        this.duration = duration;
        started = false;
        // A new animation starts at fraction 1 and not running, so it reads as sitting at its end
        // state until play is called.
        fraction = 1.0f;
        interpolated = interpolator.interpolate(fraction);
        scaleX = 0.0f;
        scaleY = 0.0f;
        pendingStart = false;
        startTime = 0.0;
    }

    public final boolean update(double time) {
        // for starting
        if (pendingStart) {
            pendingStart = false;
            startTime = time;
        }

        // Time and duration share one unit. For example, with duration 2.0 and start 10.0, a time
        // of 11.0 gives fraction 0.5, and 12.5 gives 1.25, which is clamped to 1 and ends the run.
        double period = time - startTime;

        // A zero duration skips the division and finishes on the first update after play.
        if (duration == 0.0) {
            fraction = 1.0f;
        } else {
            fraction = (float)(period / duration);
        }

        if (fraction >= 1.0f) {
            fraction = 1.0f;
            // Clearing started here is what isRunning reports, and RepeatAnimation,
            // SequentialAnimation and AlternateAnimation poll isRunning after update to detect the
            // end of a pass.
            started = false;
        }

        // eval and set base
        interpolated = interpolator.interpolate(fraction);
        // The return value comes from the subclass hook, not from the clamp above, so a subclass
        // whose isComplete is always false makes update return false even on the finishing update.
        return isComplete(interpolated);
    }

    public float getScaleX() {
        return scaleX;
    }

    public void setScale(float xS, float yS) {
        scaleX = xS;
        scaleY = yS;
    }

    public float getScaleY() {
        return scaleY;
    }

    public final float getAltValue(boolean flipped) {
        return computeAltValueAt(interpolated, flipped);
    }

    public final float getValue(boolean flipped) {
        return computeValueAt(interpolated, flipped);
    }

    public final float evaluate(float value, float target, float pivotX, float pivotY, float w, float h, float sx, float sy, boolean flipped) {
        return computeValue(interpolated, value, target, pivotX, pivotY, w, h, sx, sy, flipped);
    }

    public final float evaluateAlt(float value, float target, float pivotX, float pivotY, float w, float h, float sx, float sy, boolean flipped) {
        return computeAltValue(interpolated, value, target, pivotX, pivotY, w, h, sx, sy, flipped);
    }

    public final void play() {
        started = true;
        // The eased value is reset to interpolate(0) at once, but the clock only starts on the
        // next update; until then, draws and queries see the start state.
        fraction = 0.0f;
        // eval and set base
        interpolated = interpolator.interpolate(fraction);
        pendingStart = true;
    }

    public final void stop() {
        started = false;
        // stop jumps to the end state rather than freezing at the current progress.
        fraction = 1.0f;
        interpolated = interpolator.interpolate(fraction);
    }

    public final boolean isRunning() {
        return started;
    }

    public final void draw(Drawer drawer, float dx, float dy, float ax, float ay, float ox, float oy, boolean flipped) {
        drawFrame(interpolated, drawer, dx, dy, ax, ay, ox, oy, flipped);
    }

    public final void draw(Drawer drawer, boolean flipped) {
        drawFrameAt(interpolated, drawer, flipped);
    }

    public abstract float computeAltValue(float interpolated, float f1, float f2, float f3, float f4, float f5, float f6, float f7, float f8, boolean f9);
    public abstract float computeAltValueAt(float interpolated, boolean f1);
    public abstract float computeValue(float interpolated, float f1, float f2, float f3, float f4, float f5, float f6, float f7, float f8, boolean f9);
    public abstract float computeValueAt(float interpolated, boolean f1);
    public abstract boolean isComplete(float interpolated);
    public abstract void drawFrame(float interpolated, Drawer drawer, float dx, float dy, float ax, float ay, float ox, float oy, boolean flipped);
    public abstract void drawFrameAt(float interpolated, Drawer drawer, boolean flipped);

    /**
     * Holds the interpolator and duration that each subclass's factory-taking constructor reads
     * back when create is called.
     */
    public abstract static class TimedFactory extends FactoryBase {
        public Interpolator interpolator;

        public double duration;

        public TimedFactory(Interpolator interpolator, double duration) {
            this.interpolator = interpolator;
            this.duration = duration;
        }

        public double getDuration() {
            return duration;
        }

        public Interpolator getInterpolator() {
            return interpolator;
        }
    }
}
