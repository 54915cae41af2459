package easing;

// Basic builtin easing interpolators

public interface Interpolator {
    /**
     * Maps a progress fraction, normally 0 to 1, to an eased value; 1 should map to 1 so finished
     * animations land on their end state.
     */
    float interpolate(float f);
}
