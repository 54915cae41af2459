package easing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class OvershootInterpolatorTest {

    @Test
    public void strongCurvePassesOneAndLandsOnTheEnds() {
        Interpolator ease = OvershootInterpolator.STRONG;
        assertEquals(0f, ease.interpolate(0f), 1e-6f);
        assertEquals(1.04f, ease.interpolate(0.8f), 1e-5f);
        assertTrue(ease.interpolate(0.8f) > OvershootInterpolator.SUBTLE.interpolate(0.8f));
        assertEquals(1f, ease.interpolate(1f), 1e-6f);
        assertEquals(0.8f, LinearInterpolator.INSTANCE.interpolate(0.8f), 0f);
    }
}
