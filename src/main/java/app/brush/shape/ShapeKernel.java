package app.brush.shape;

/**
 * Base class for every concrete brush kernel.
 *
 * <p>
 * Subclasses keep their own reference to the generator in a named field.
 */
public abstract class ShapeKernel
{
  /**
   * Every kernel keeps the generator it was built from.
   */
  public final MapGenerator shape;

  public ShapeKernel (final MapGenerator shape)
  {
    this.shape = shape;
  }

  /**
   * Returns the brush weight at local coordinates u, v.
   */
  public abstract double weight (double u, double v);
}
