/*
 * Inverts the linear bar weight, then inside a disc around the given centre overrides it with 1
 * minus twice the squared distance ratio, clamped at 0.
 */
package app.brush.shape;

/**
 * Inverted linear kernel with a radial falloff spot around a center point.
 */
public class SpotKernel extends LinearKernel
{
  public final MapGenerator shape7;
  public final int radius, span;
  public final double centerX, centerY;

  public SpotKernel (MapGenerator root, int radius, int span, double centerX,
		      double centerY)
  {
    super(root, span, radius);
    shape7 = root;
    this.radius = radius;
    this.span = span;
    this.centerX = centerX;
    this.centerY = centerY;
  }

  public double weight (double u, double v)
  {
    double d;
    d = 1.0 - super.weight(u, v);
    final double du = centerX - u;
    final double dv = centerY - v;
    final double dist = Math.sqrt(du * du + dv * dv);
    // For example, radius 128 gives range 8: at distance 4 the weight is 1 - 2 * 0.25 = 0.5.
    final double range = 8.0 * radius / 128.0;
    if (dist < range)
    {
      d = 1.0 - 2.0 * (dist / range) * (dist / range);
      // Beyond about 0.71 of the range the quadratic goes negative, so the clamp leaves those
      // points at 0.
      if (d < 0.0)
	      d = 0.0;
    }
    return d;
  }
}
