/*
 * Switches between two integer ids as the eased progress crosses 0.5, passing the chosen id to
 * drawer.pushColor in drawFrame, while the short draw pops from the drawer. The value queries pass
 * their inputs through or return 1, and isComplete is never true, so the timing alone ends the
 * animation. The three-argument constructor sets the early id to -1.
 */
package animation;

import app.graphics.texture.Drawer;
import easing.Interpolator;

// a very simple handler that swaps from one resource to the other when drawing.
// the early resource is used before 50% progression, the late one after.
public final class ResourceAnimation extends TimedAnimation {
    public int lateResId;
    public int earlyResId;

    public ResourceAnimation(Interpolator interpolator, double duration, int resId) {
        // The -1 is passed unchanged to pushColor whenever progress is below 0.5.
        this(interpolator, duration, resId, -1);
    }

    public ResourceAnimation(Interpolator interpolator, double duration, int lateResId, int earlyResId) {
        super(interpolator, duration);
        this.lateResId = lateResId;
        this.earlyResId = earlyResId;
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
        // Flipping mirrors the progress, so a reversed run shows the late id first. For example,
        // an eased value of 0.3 picks the early id unflipped but becomes 0.7 and picks the late id
        // when flipped. A value of exactly 0.5 picks the late id.
        interpolated = flipped ? 1.0f - interpolated : interpolated;
        if (interpolated < 0.5f) {
            drawer.pushColor(earlyResId);
        } else {
            drawer.pushColor(lateResId);
        }
    }

    @Override
    public void drawFrameAt(float interpolated, Drawer drawer, boolean flipped) {
        drawer.popColor();
    }
}
