/*
 * Returns weight 1 at every point, ignoring both coordinates, so every sample gets full mass.
 */
package app.brush.shape;

/**
 * Constant full-mass kernel.
 */
public class SolidKernel extends ShapeKernel
{
  public final MapGenerator shape5;

  public SolidKernel (final MapGenerator shape)
  {
    super(shape);
    this.shape5 = shape;
  }

  public double weight (double u, double v)
  {
    return 1.0;
  }
}
