package app.brush.shape;

/**
 * Kernel whose weight falls off linearly with the distance from a centre line
 * with rounded ends.
 *
 * <p>
 * The sampled coordinates are swapped when {@code start > end}.
 */
public abstract class LinearKernel extends ShapeKernel
{
  public final MapGenerator shape2;
  public final int start;
  public final int end;

  public LinearKernel (final MapGenerator shape, final int start, final int end)
  {
    super(shape);
    this.shape2 = shape;
    this.start = start;
    this.end = end;
  }

  /**
   * When start exceeds end the two bounds and the two coordinates are swapped, so the stroke
   * always runs along u with o as the smaller bound.
   */
  @Override
  public double weight (double u, double v)
  {
    double d;
    int o = this.start;
    int p = this.end;
    if (o > p)
    {
      final int t = p;
      p = o;
      o = t;
      d = u;
      u = v;
      v = d;
    }
    // Radius is half the smaller bound; for start 10, end 40 it is 5, so the straight part covers
    // u from 5 to 35.
    final double radius = o / 2.0;
    if (u >= radius && u < p - radius)
    {
      d = Math.abs(v - radius);
    }
    else if (u < radius)
    {
      final double du = u - radius;
      final double dv = v - radius;
      d = Math.sqrt(du * du + dv * dv);
    }
    else
    {
      final double du = u - (p - radius);
      final double dv = v - radius;
      d = Math.sqrt(du * du + dv * dv);
    }

    // Weight is 1 on the centre line and falls to 0 at one radius; with radius 5, distance 2 gives
    // 0.6.
    if ((d = 1 - d / radius) < 0)
      return 0;
    return d;
  }
}
