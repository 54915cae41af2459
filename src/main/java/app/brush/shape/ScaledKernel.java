package app.brush.shape;

/**
 * Linear brush kernel with amplified mass saturation.
 *
 * <p>
 * The linear weight is multiplied by five and then clamped to one.
 */
public class ScaledKernel extends LinearKernel
{
  public final MapGenerator shape4;
  public final int end2;
  public final int start2;

  public ScaledKernel (final MapGenerator shape, final int end, final int start)
  {
    super(shape, start, end);
    this.shape4 = shape;
    this.end2 = end;
    this.start2 = start;
  }

  /**
   * For a linear weight of 0.1 this gives 0.5; any linear weight of 0.2 or more saturates to 1.
   */
  @Override
  public double weight (final double u, final double v)
  {
    final double d = 5.0 * super.weight(u, v);
    return d > 1.0 ? 1.0 : d;
  }
}
