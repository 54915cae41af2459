/*
 * Replays one inner animation a fixed number of passes. Each time update finds the inner animation
 * stopped while this wrapper is running, it counts a pass and calls inner.play again until the
 * limit is reached. Queries, scaling and drawing are forwarded unchanged. The one-argument
 * constructor uses Integer.MAX_VALUE as the limit, so in practice that loop ends through stop.
 */
package animation;

import app.graphics.texture.Drawer;

public final class RepeatAnimation extends Animation.AbstractAnimation {
    public boolean running = false;
    public final Animation inner;
    /**
     * With a limit of 3, update restarts the inner animation after passes 1 and 2 and stops after
     * the third. A limit of 0 or less still plays once, because the check only runs after a pass
     * has finished.
     */
    public final int limit;
    public int iteration = 0;

    public RepeatAnimation(Animation inner) {
        this(inner, Integer.MAX_VALUE);
    }

    public RepeatAnimation(Animation inner, int times) {
        this.inner = inner;
        limit = times;
    }

    public final boolean update(double time) {
        // The inner animation is updated even when this wrapper is not running; only the pass
        // counting below depends on running.
        boolean res = inner.update(time);
        if (running && !inner.isRunning()) {
            // count a finished pass and restart the inner animation until the limit is reached
            iteration += 1;
            if (iteration >= limit) {
                running = false;
                // Resetting the counter here, as well as in play and stop, keeps it at zero
                // whenever no run is in progress.
                iteration = 0;
            } else {
                inner.play();
            }
        }
        return res;
    }

    public final float getAltValue(boolean flipped) {
        return inner.getAltValue(flipped);
    }

    public final float getValue(boolean flipped) {
        return inner.getValue(flipped);
    }

    @Override
    public float evaluate(float value, float target, float pivotX, float pivotY, float w, float h, float sx, float sy, boolean flipped) {
        return inner.evaluate(value, target, pivotX, pivotY, w, h, sx, sy, flipped);
    }

    @Override
    public float evaluateAlt(float value, float target, float pivotX, float pivotY, float w, float h, float sx, float sy, boolean flipped) {
        return inner.evaluateAlt(value, target, pivotX, pivotY, w, h, sx, sy, flipped);
    }

    public void setScale(float xS, float yS) {
        inner.setScale(xS, yS);
    }

    public final boolean isRunning() {
        return running;
    }

    public final void stop() {
        inner.stop();
        running = false;
        iteration = 0;
    }

    public void draw(Drawer drawer, boolean flipped) {
        inner.draw(drawer, flipped);
    }

    public void draw(Drawer drawer, float dx, float dy, float ax, float ay, float ox, float oy, boolean flipped) {
        inner.draw(drawer, dx, dy, ax, ay, ox, oy, flipped);
    }

    public final void play() {
        running = true;
        iteration = 0;
        inner.play();
    }
}
