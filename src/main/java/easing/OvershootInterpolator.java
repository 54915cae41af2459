/*
 * Cubic easing in c = f - 1 that gives 0 at f = 0 and 1 at f = 1. With tension 1.5, f = 0.8 yields
 * 0.04 * 1.0 + 1 = 1.04, which passes the end.
 */
package easing;

public final class OvershootInterpolator implements Interpolator {
    public static final OvershootInterpolator STRONG = new OvershootInterpolator(1.5f);

    public static final OvershootInterpolator SUBTLE = new OvershootInterpolator(0.3f);

    public final float tension;

    public OvershootInterpolator(float tension) {
        this.tension = tension;
    }

    public float interpolate(float f) {
        float closest = f - 1.0f;
        float t = tension;
        return closest * closest * ((t + 1.0f) * closest + t) + 1.0f;
    }
}
