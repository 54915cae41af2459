/*
 * Identity easing: the eased value equals the raw fraction, served through one shared instance.
 */
package easing;

public final class LinearInterpolator implements Interpolator {
    public static final LinearInterpolator INSTANCE = new LinearInterpolator();
    public float interpolate(float f) {
        return f;
    }
}
