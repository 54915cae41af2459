package app.brush.shape;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Map generation with brushes: a stroke kernel weighs a point by its distance from the stroke. */
public class LinearKernelTest {

    private static final double EPS = 1e-9;

    @Test
    public void weightFallsOffFromTheCentreLine() {
        // start 10, end 40: radius 5, straight part from u 5 to 35 along v 5.
        ShapeKernel kernel = new PlainKernel(null, 40, 10);

        assertEquals(1.0, kernel.weight(20, 5), EPS);
        assertEquals(0.6, kernel.weight(20, 7), EPS);
        assertEquals(0.0, kernel.weight(20, 12), EPS);
        // rounded end: distance 3 from the end centre (5, 5)
        assertEquals(0.4, kernel.weight(2, 5), EPS);
    }

    @Test
    public void boundsGivenTheOtherWayRoundSwapTheAxes() {
        ShapeKernel kernel = new PlainKernel(null, 10, 40);

        assertEquals(1.0, kernel.weight(5, 20), EPS);
        assertEquals(0.6, kernel.weight(7, 20), EPS);
    }
}
