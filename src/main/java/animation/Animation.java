package animation;

import app.graphics.texture.Drawer;

// base for an animation. Handles updating, tracking running state, and drawing. Tracks and allows retrieval of current value and current drawn alt-frame.

public interface Animation {
    /**
     * Advances to absolute time; returns the subclass completion flag, not the running state, so
     * callers should poll isRunning() to detect the end.
     */
    boolean update(double time);

    // tracks running state internally
    boolean isRunning();

    /**
     * Stored for subclasses; composites forward it to every child.
     */
    void setScale(float xS, float yS);

    /**
     * Same as setScale: the stored pair is the offset FadeAnimation adds to its scaling pivot.
     */
    default void setOffset(int x, int y) {
        setScale(x, y);
    }

    // retrieve a regular value
    float getValue(boolean reverse);

    // retrieve the current alt-frame
    float getAltValue(boolean reverse);

    // evaluate an arbitrary value at this interpolation point.
    float evaluate(float value, float target, float pivotX, float pivotY, float w, float h, float sx, float sy, boolean flipped);

    // evaluate an arbitrary alt-frame at this interpolation point
    float evaluateAlt(float value, float target, float pivotX, float pivotY, float w, float h, float sx, float sy, boolean flipped);

    // retrieve the unflipped alt value
    float getStartValue();

    // retrieve the unflipped regular value
    float getEndValue();

    // tell the animation to stop
    void stop();

    // play once
    void play();

    // play in a loop until 'stop()' is called
    Animation playLooping();

    // repeat a certain number of times
    Animation repeat(int count);

    // animation draw calls
    void draw(Drawer drawer);
    /**
     * The flipped flag selects the reversed or alternate view of the frame rather than a mirror
     * image.
     */
    void draw(Drawer drawer, boolean flipped);
    void draw(Drawer drawer, float dx, float dy, float ax, float ay, float ox, float oy);
    void draw(Drawer drawer, float dx, float dy, float ax, float ay, float ox, float oy, boolean flipped);

    /**
     * Builds fresh animation instances so shared templates never share running state.
     */
    interface Factory {
        Animation create();
    }

    // lowest common denominator builders
    abstract class AbstractAnimation implements Animation {
        /**
         * Shared factory base so any factory can produce a time-reversed variant.
         */
        public abstract static class FactoryBase implements Factory {
            // reversing a factory results in simple flipped proxies being created instead

            public final Factory reversedFactory() {
                // The reverse factory calls create() on this factory each time, so every reversed
                // instance wraps its own new animation.
                return new ReverseAnimation.ReverseFactory(this);
            }
        }

        /**
         * The proxy wraps this same instance, so playing or stopping either one affects both.
         */
        public final Animation reversed() {
            return new ReverseAnimation(this);
        }

        /**
         * The same instance plays forward, then again through the flipped proxy; the sequence
         * restarts it with play() between passes.
         */
        public final Animation thenReverse() {
            return new SequentialAnimation(this, reversed());
        }

        public final Animation reverseThen() {
            return new SequentialAnimation(reversed(), this);
        }

        /**
         * Uses Integer.MAX_VALUE as the limit, which in practice never ends until stop().
         */
        public Animation loopForever() {
            return new RepeatAnimation(this);
        }

        public Animation repeat(int count) {
            return new RepeatAnimation(this, count);
        }

        public void draw(Drawer drawer) {
            draw(drawer, false);
        }

        public void draw(Drawer drawer, float dx, float dy, float ax, float ay, float ox, float oy) {
            draw(drawer, dx, dy, ax, ay, ox, oy, false);
        }

        /**
         * Start and end values are read unflipped; only the flag differs, so subclasses decide
         * what start and end mean.
         */
        public final float getStartValue() {
            return getAltValue(false);
        }

        public final float getEndValue() {
            return getValue(false);
        }

        /**
         * Returns the wrapper rather than this, because only the wrapper restarts each pass;
         * callers must keep and stop the returned object.
         */
        public Animation playLooping() {
            Animation looped = loopForever();
            looped.play();
            return looped;
        }
    }
}
