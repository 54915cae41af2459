/*
 * Passes the linear falloff through unchanged: weight 1 on the bar's centre line, dropping to 0 at
 * half the smaller bound away.
 */
package app.brush.shape;

/**
 * Linear kernel that returns the linear weight unchanged.
 */
public class PlainKernel extends LinearKernel
{
  public final MapGenerator shape8;
  public final int end4;
  public final int start4;

  public PlainKernel (final MapGenerator shape, final int end, final int start)
  {
    // Arguments are swapped before reaching LinearKernel, which sorts the bounds itself.
    super(shape, start, end);
    this.shape8 = shape;
    this.end4 = end;
    this.start4 = start;
  }

  @Override
  public double weight (final double u, final double v)
  {
    return super.weight(u, v);
  }
}
