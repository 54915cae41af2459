package app.noise;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FractalFunctionTest {

    @Test
    public void octavesAreWeightedByGainAndNormalized() {
        Function2D ramp = (x, y) -> x + 10 * y;
        // Octave weights 1 and 0.5; the second octave samples at twice the frequency.
        FractalFunction fractal = new FractalFunction(new Function2D[] {ramp, ramp}, 2.0, 0.5);

        assertEquals((1.0 * 1 + 2.0 * 0.5) / 1.5, fractal.evaluate(1, 0), 1e-9);
        assertEquals((10.0 + 20.0 * 0.5) / 1.5, fractal.evaluate(0, 1), 1e-9);
    }
}
