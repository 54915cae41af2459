package app.noise;

/**
 * Implements {@link NoiseFunction noise function} as a fractal sum of other {@link Function2D two dimensional functions}.
 * This implementation accepts any kind of noise functions.
 * 
 * The F(x, y) noise function :: ℝ² → ℝ
 * is a weighted sum of i=1..n of functions a(x, y) :: ℝ² → ℝ
 * summed inside {@code n} octaves.
 * But the final result is divided by the total amplitude.
 */
public final class FractalFunction implements NoiseFunction {

    public final Function2D[] octaves;
    public final double lacunarity, gain;

    public FractalFunction(final Function2D[] octaves, final double lacunarity, final double gain) {
        this.octaves = octaves;
        this.lacunarity = lacunarity;
        this.gain = gain;
    }

    /**
     * Every octave wraps the same source with its own random offsets, so the octaves sample
     * different regions instead of repeating one pattern.
     */
    public static FractalFunction create(final Function2D source, final int octaves, final RandomSource random, final double lacunarity, final double gain) {
        final Function2D[] functions = new Function2D[octaves];
        for (int i = 0; i < functions.length; i++) {
            functions[i] = new OffsetFunction(source, random);
        }
        
        return new FractalFunction(functions, lacunarity, gain);
    }

    @Override
    public double evaluate(final double x, final double y) {
        // The local gain starts at 1 and is scaled by the field gain each octave; with gain 0.5
        // and three octaves the weights are 1, 0.5, 0.25 and amplitude ends at 1.75.
        double output = 0, gain = 1, frequency = 1, amplitude = 0;

        // With zero octaves amplitude stays 0 and the result is 0/0, which is NaN.
        for (int i = 0; i < octaves.length; i++) {
            output += octaves[i].evaluate(x * frequency, y * frequency) * gain;
            amplitude += gain;
            frequency *= this.lacunarity;
            gain *= this.gain;
        }

        // Normalize by the total amplitude
        return output / amplitude;
    }

}
