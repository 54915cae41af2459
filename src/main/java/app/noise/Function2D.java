package app.noise;

/**
 * Represents a 2D function F(x, y) :: ℝ² → ℝ
 * This function can be used to represent analytical functions or noise functions.
 */
public interface Function2D {

    /** Evaluates the function at the given point. */
    public double evaluate(double x, double y);

}
