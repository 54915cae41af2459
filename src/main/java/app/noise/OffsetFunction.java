package app.noise;

/**
 * Offsets the input of the wrapped {@link Function2D function}.
 * This is useful for making multiple distinct noise functions according to the same implementation.
 * 
 * Implements a 2D function F(x, y) :: ℝ² → ℝ
 */
public final class OffsetFunction implements Function2D {
    
    public final Function2D source;
    
    public final double offsetX, offsetY;
    public final double biasX, biasY;

    /**
     * Draws four values in [0, 1000) from prng in this order, so one seed always yields the same
     * offsets; the bias pair consumes two draws even though evaluate reads only the offsets.
     */
    public OffsetFunction(final Function2D wrapped, final RandomSource prng) {
        this.source = wrapped;
        this.offsetX = prng.nextFloat() * 1000.0;
        this.offsetY = prng.nextFloat() * 1000.0;
        this.biasX = prng.nextFloat() * 1000.0;
        this.biasY = prng.nextFloat() * 1000.0;
    }

    @Override
    public double evaluate(final double x, final double y) {
        // Shifts the input point only; the output of the wrapped function is passed through
        // unchanged.
        return source.evaluate(x + offsetX, y + offsetY);
    }

}
