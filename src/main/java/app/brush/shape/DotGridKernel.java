package app.brush.shape;

/**
 * Kernel made of one center disc and four corner discs, each with square-root
 * falloff; the summed weight is clamped to one.
 */
public class DotGridKernel extends ShapeKernel
{
  public final MapGenerator shape10;
  public final int start;
  public final int end;

  public DotGridKernel (final MapGenerator shape, final int start, final int end)
  {
    super(shape);
    this.shape10 = shape;
    this.start = start;
    this.end = end;
  }

  @Override
  public double weight (final double u, final double v)
  {
    final int o = this.start;
    final int p = this.end;

    double x;
    double y;
    int step;
    int cols;
    // Uses the larger bound as step along x and the smaller as cols along y, swapping the
    // coordinates when start exceeds end.
    if (o > p)
    {
      cols = p;
      step = o;
      x = v;
      y = u;
    }
    else
    {
      cols = o;
      step = p;
      x = u;
      y = v;
    }

    // Both disc radii come from the smaller bound, so swapping the bounds keeps
    // the disc size.
    final double centerRadius = cols / 2.5;
    final double offsetRadius = cols / 2.25;
    double w = 0.0;

    // Integer division: step 9 puts the centre at 4.0, not 4.5.
    final double cx = step / 2;
    final double cy = cols / 2;
    double dist = Math.sqrt((x - cx) * (x - cx) + (y - cy) * (y - cy));
    if (dist < centerRadius)
      w += Math.sqrt(1.0 - dist / centerRadius);

    for (int k = 0; k < 4; k++)
    {
      // k from 0 to 3 selects the corners (0,0), (step-1,0), (0,cols-1) and (step-1,cols-1).
      final double ox = (k & 1) * (step - 1);
      final double oy = (k >> 1) * (cols - 1);
      dist = Math.sqrt((x - ox) * (x - ox) + (y - oy) * (y - oy));
      if (dist < offsetRadius)
        w += Math.sqrt(1.0 - dist / offsetRadius);
    }

    // Overlapping discs can sum above 1, so the total is capped.
    if (w > 1.0)
      w = 1.0;
    return w;
  }
}
