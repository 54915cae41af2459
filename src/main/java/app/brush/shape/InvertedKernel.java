/*
 * Inverts the linear bar falloff: points on the bar's centre line get weight 0, rising to 1 at
 * half the smaller bound away and beyond.
 */
package app.brush.shape;

/**
 * Inverted version of the linear kernel.
 */
public class InvertedKernel extends LinearKernel
{
  public final MapGenerator shape6;
  public final int end3;
  public final int start3;

  public InvertedKernel (final MapGenerator shape, final int end, final int start)
  {
    // Arguments arrive as end, start but go to LinearKernel as start, end; the weight is
    // unaffected because LinearKernel puts the smaller bound first.
    super(shape, start, end);
    this.shape6 = shape;
    this.end3 = end;
    this.start3 = start;
  }

  @Override
  public double weight (final double u, final double v)
  {
    return 1 - super.weight(u, v);
  }
}
