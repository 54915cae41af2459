/*
 * Pairs two animations that are updated, scaled, played and stopped together, while each query and
 * draw goes to just one of them: second when flipped is true, otherwise first. The chosen child is
 * always drawn with flipped false, so the flag picks a child rather than reversing it. The pair
 * counts as running until both children have stopped. The factory holds one factory per child.
 */
package animation;

import app.graphics.texture.Drawer;

// plays two animations together; the flipped flag selects which one is queried or drawn.
public final class AlternateAnimation extends Animation.AbstractAnimation {
    public boolean running = false;
    public final Animation first;
    public final Animation second;

    public AlternateAnimation(Animation first, Animation second) {
        this.first = first;
        this.second = second;
    }

    // deferred creation
    public AlternateAnimation(AlternateFactory factory) {
        // Each construction calls create on both factories, so every AlternateAnimation gets its
        // own fresh pair of children.
        this(AlternateFactory.getFirst(factory).create(), AlternateFactory.getSecond(factory).create());
    }

    public final boolean update(double time) {
        // update both animations
        boolean res1 = first.update(time);
        boolean res2 = second.update(time);

        // The results are combined only after both updates have run, so a true from the first
        // child cannot short-circuit away the second child's update.
        boolean res = res1 || res2;

        // update running state
        running = first.isRunning() || second.isRunning();
        return res;
    }

    /**
     * Returns the chosen child's unflipped start value; the flag selects the child and is not
     * passed on to it.
     */
    public final float getAltValue(boolean flipped) {
        if (flipped) {
            return second.getStartValue();
        }
        return first.getStartValue();
    }

    public void setScale(float xS, float yS) {
        first.setScale(xS, yS);
        second.setScale(xS, yS);
    }

    public final float getValue(boolean flipped) {
        if (flipped) {
            return second.getEndValue();
        }
        return first.getEndValue();
    }

    public float evaluate(float value, float target, float pivotX, float pivotY, float w, float h, float sx, float sy, boolean flipped) {
        if (flipped) {
            return second.evaluate(value, target, pivotX, pivotY, w, h, sx, sy, flipped);
        }
        return first.evaluate(value, target, pivotX, pivotY, w, h, sx, sy, flipped);
    }

    public float evaluateAlt(float value, float target, float pivotX, float pivotY, float w, float h, float sx, float sy, boolean flipped) {
        if (flipped) {
            return second.evaluateAlt(value, target, pivotX, pivotY, w, h, sx, sy, flipped);
        }
        return first.evaluateAlt(value, target, pivotX, pivotY, w, h, sx, sy, flipped);
    }

    public final boolean isRunning() {
        return running;
    }

    /**
     * Clears running directly rather than waiting for the next update to recompute it from the
     * children.
     */
    public final void stop() {
        first.stop();
        second.stop();
        running = false;
    }

    public void draw(Drawer drawer, boolean flipped) {
        if (flipped) {
            second.draw(drawer, false);
        } else {
            first.draw(drawer, false);
        }
    }

    public void draw(Drawer drawer, float dx, float dy, float ax, float ay, float ox, float oy, boolean flipped) {
        if (flipped) {
            second.draw(drawer, dx, dy, ax, ay, ox, oy, false);
        } else {
            first.draw(drawer, dx, dy, ax, ay, ox, oy, false);
        }
    }

    /**
     * Sets running before the children are played; the next update then recomputes it from the
     * children's own state.
     */
    public final void play() {
        running = true;
        first.play();
        second.play();
    }

    public static class AlternateFactory extends FactoryBase {
        public Factory first;
        public Factory second;

        public AlternateFactory(Factory first, Factory second) {
            this.first = first;
            this.second = second;
        }

        public static Factory getFirst(AlternateFactory factory) {
            return factory.first;
        }

        public static Factory getSecond(AlternateFactory factory) {
            return factory.second;
        }

        public Animation create() {
            return new AlternateAnimation(this);
        }
    }
}
