/*
 * Runs its animations one at a time, with index pointing at the current one. play starts the
 * first, and each update advances it and plays the next once it reports not running. Value
 * queries, evaluations and draws all go to the current member, while setScale reaches every
 * member. After the last member finishes, the group stops and index returns to 0, so later queries
 * read the first member again.
 */
package animation;

import app.graphics.texture.Drawer;

// play a set of animations in order; finish one before starting the next.
public final class SequentialAnimation extends AnimationGroup {
    public boolean running = false;
    public int index = 0;

    public SequentialAnimation(Animation... animations) {
        super(animations);
    }

    /**
     * The array must hold at least one animation; with an empty array, animations[index] throws
     * ArrayIndexOutOfBoundsException.
     */
    public final boolean update(double time) {
        // Update front animation
        Animation front = animations[index];
        boolean result = front.update(time);

        // finished, but still running
        if (!front.isRunning()) {
            // check if we are finished
            index += 1;
            // With three members, index moves 0, 1, 2. The update that finds the third stopped
            // sets index to 3, which is not below the length, so the group stops and rewinds to 0.
            if (index >= animations.length) {
                running = false;
                index = 0;
            } else {
                // start the next one
                animations[index].play();
            }
        }
        return result;
    }

    public final float getAltValue(boolean flipped) {
        // front animation always
        Animation front = animations[index];
        return front.getAltValue(flipped);
    }

    public void setScale(float xS, float yS) {
        for (int i = 0; i < animations.length; ++i) {
            animations[i].setScale(xS, yS);
        }
    }

    public final float getValue(boolean flipped) {
        // front animation always
        Animation front = animations[index];
        return front.getValue(flipped);
    }

    public float evaluate(float value, float target, float pivotX, float pivotY, float w, float h, float sx, float sy, boolean flipped) {
        // front animation always
        Animation front = animations[index];
        return front.evaluate(value, target, pivotX, pivotY, w, h, sx, sy, flipped);
    }

    // front animation always
    public float evaluateAlt(float value, float target, float pivotX, float pivotY, float w, float h, float sx, float sy, boolean flipped) {
        Animation front = animations[index];
        return front.evaluateAlt(value, target, pivotX, pivotY, w, h, sx, sy, flipped);
    }

    public final boolean isRunning() {
        return running;
    }

    /**
     * Only the current member is stopped; members already finished or not yet reached are left in
     * whatever state they hold.
     */
    public final void stop() {
        // end current, do not go to next
        Animation anim = animations[index];
        anim.stop();
        running = false;
        index = 0;
    }

    public void draw(Drawer drawer, boolean flipped) {
        Animation anim = animations[index];
        anim.draw(drawer, flipped);;
    }

    public void draw(Drawer drawer, float dx, float dy, float ax, float ay, float ox, float oy, boolean flipped) {
        Animation anim = animations[index];
        anim.draw(drawer, dx, dy, ax, ay, ox, oy, flipped);
    }

    public final void play() {
        running = true;
        index = 0;
        // play always restarts from the first member, even when called mid-run.
        animations[index].play();
    }
}
