/*
 * Inverts the flipped flag on each value query, evaluation and draw before forwarding them.
 * update, play, stop, isRunning and setScale go through unchanged, so the inner animation's clock
 * still runs forward and only the reading and drawing of its progress is mirrored. The factory
 * wraps another factory, so each reversed animation gets a freshly created inner one.
 */
package animation;

import app.graphics.texture.Drawer;

// tracking animation proxy to reverse wrapped animation in time. State is primarily forwarded, but the flipped flag is inverted
public final class ReverseAnimation extends Animation.AbstractAnimation {
    public final Animation inner;

    public ReverseAnimation(Animation inner) {
        this.inner = inner;
    }

    public ReverseAnimation(ReverseFactory factory) {
        // Creates a new inner animation from the wrapped factory on every construction.
        this(ReverseFactory.getStartFactory(factory).create());
    }

    public final boolean update(double time) {
        return inner.update(time);
    }

    /**
     * Because AbstractAnimation's getStartValue calls getAltValue(false), a reversed animation's
     * start value is the inner animation's alt value read with flipped true.
     */
    public final float getAltValue(boolean flipped) {
        return inner.getAltValue(!flipped);
    }

    public final float getValue(boolean flipped) {
        return inner.getValue(!flipped);
    }

    public void setScale(float xS, float yS) {
        inner.setScale(xS, yS);
    }

    public float evaluate(float value, float target, float pivotX, float pivotY, float w, float h, float sx, float sy, boolean flipped) {
        return inner.evaluate(value, target, pivotX, pivotY, w, h, sx, sy, !flipped);
    }

    public float evaluateAlt(float value, float target, float pivotX, float pivotY, float w, float h, float sx, float sy, boolean flipped) {
        return inner.evaluateAlt(value, target, pivotX, pivotY, w, h, sx, sy, !flipped);
    }

    public final boolean isRunning() {
        return inner.isRunning();
    }

    public final void play() {
        inner.play();
    }

    public final void stop() {
        inner.stop();
    }

    public void draw(Drawer drawer, boolean flipped) {
        // The default draw overloads reach this method with flipped false, which the inner
        // animation then receives as true.
        inner.draw(drawer, !flipped);
    }

    public void draw(Drawer drawer, float dx, float dy, float ax, float ay, float ox, float oy, boolean flipped) {
        inner.draw(drawer, dx, dy, ax, ay, ox, oy, !flipped);
    }

    public static class ReverseFactory extends FactoryBase {
        public Factory innerFactory;

        public ReverseFactory(Factory target) {
            innerFactory = target;
        }

        public static Factory getStartFactory(ReverseFactory factory) {
            return factory.innerFactory;
        }

        public Animation create() {
            return new ReverseAnimation(this);
        }
    }
}
