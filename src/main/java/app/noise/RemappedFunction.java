package app.noise;

import app.math.MathUtils;

/**
 * Slightly remaps an underlying {@link Function2D function} to result in a different noise pattern.
 * This is done by modifying the result of the <b>wrapped</b> function.
 * This implementation applies an absolute-value switch.
 * 
 * Implements a 2D function F(x, y) :: ℝ² → ℝ
 */
public final class RemappedFunction implements NoiseFunction {
    
    public final Function2D source;

    /**
     * Output is never negative, so a source ranging over [-1, 1] maps to [0, 1].
     */
    public RemappedFunction(final Function2D wrapped) {
        this.source = wrapped;
    }

    @Override
    public double evaluate(final double x, final double y) {
        return MathUtils.abs(source.evaluate(x, y));
    }

}
