/*
 * Polygon shape whose points are added one at a time and whose triangle mesh, made by toPathData,
 * is built on demand by copy and reused. addPoint refreshes bounds and drops the cached mesh.
 * fromPoints checks that both coordinate arrays have the same length, then adds one point per
 * index.
 */
package app.map.vector;

import app.geometry.floats.Vector2;
import app.glyph.error.RuntimeWrapperException;

/**
 * A polygon built from a list of points. Its triangle mesh is built lazily and cached until the
 * next point is added.
 */
public final class Polygon extends PolygonShape {
  
  /**
   * Cached result of copy; null means the next copy rebuilds it.
   */
  public Path.PathData mesh;
  
  public Polygon(boolean connected, int size) {
    super(connected, size);
  }
  
  public static Polygon create(int size, boolean connected) {
    return fromPoints(null, null, connected, size);
  }
  
  public static Polygon fromPoints(final float[] x, final float[] y, boolean connected, int size) {
    if (x != null && y != null && x.length != y.length) {
      throw new RuntimeWrapperException("Sizes don't match for x and y arrays.");
    }
  
    Polygon quad = new Polygon(connected, size);
  
    if (x != null) {
      for (int i = 0; i < x.length; i++) {
        quad.addPoint(new Vector2(x[i], y[i]));
      }
    }
    
    // Runs even when no points were added, as with create's null arrays.
    quad.updateBounds();
    return quad;
  }
  
  @Override
  public void addPoint(Vector2 point) {
    super.addPoint(point);
    updateBounds();
    // Dropping the cache makes the next copy include the new point and bounds.
    mesh = null;
  }
  
  @Override
  public Path.PathData copy() {
    if (mesh == null) {
      mesh = toPathData();
      mesh.setBounds(getX(), getY(), getW(), getHeight());
    }
    // Returns the cached instance itself, so every caller shares it.
    return mesh;
  }
  
}
