package app.brush.shape;

/**
 * Simplest full-support kernel that contributes one unit of mass.
 */
public class UnitKernel extends ShapeKernel
{
  public final MapGenerator shape3;

  public UnitKernel (final MapGenerator shape)
  {
    super(shape);
    this.shape3 = shape;
  }

  /**
   * Constant weight at every point.
   */
  public double weight (double u, double v)
  {
    return 1.0;
  }
}
