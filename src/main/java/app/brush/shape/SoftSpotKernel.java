/*
 * Uses the linear bar weight, except inside a disc around the given centre, where the weight
 * becomes the squared distance ratio: 0 at the centre, reaching 1 at the disc edge.
 */
package app.brush.shape;

/**
 * Linear kernel with a quadratic falloff around a center point.
 */
public class SoftSpotKernel extends LinearKernel
{
  public final MapGenerator shape9;
  public final int radius, span;
  public final double centerX, centerY;

  public SoftSpotKernel (MapGenerator root, int radius, int span, double centerX,
		      double centerY)
  {
    // Span becomes the linear start and radius the linear end.
    super(root, span, radius);
    shape9 = root;
    this.radius = radius;
    this.span = span;
    this.centerX = centerX;
    this.centerY = centerY;
  }

  public double weight (double u, double v)
  {
    double d;
    d = super.weight(u, v);
    final double du = centerX - u;
    final double dv = centerY - v;
    final double dist = Math.sqrt(du * du + dv * dv);
    // The disc radius scales with the radius bound; for example, radius 128 gives range 14, so a
    // point 7 away gets weight 0.25.
    final double range = 14.0 * radius / 128.0;
    if (dist < range)
    {
      final double k = dist / range;
      d = k * k;
    }
    return d;
  }
}
