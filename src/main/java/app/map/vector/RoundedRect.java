/*
 * Rounded rectangle held as a closed outline of four quarter-circle arcs, with (segments + 1)
 * points per corner. createRoundedRect adds placeholder points and calls setRect, which moves each
 * point in place with setXY and sets bounds. copy builds the triangle mesh once from the outline
 * point objects and four inner-corner vectors. Later setRectWithRadius calls move those shared
 * vectors instead of rebuilding, so the mesh follows the outline.
 */
package app.map.vector;

import app.geometry.floats.Vector2;
import app.geom.polygon.Triangle;
import app.glyph.error.RuntimeWrapperException;
import app.math.MathUtils;

/**
 * A rectangle with rounded corners, approximated by a closed polygon with a fixed number of
 * segments per corner.
 */
public final class RoundedRect extends PolygonShape {
  
  /**
   * Mesh built by copy; null until the first copy.
   */
  public Path.PathData mesh;
  
  public float radius;
  
  public RoundedRect(boolean connected, int size) {
    super(connected, size);
  }
  
  public static RoundedRect createDefaultRadius(int segments) {
    return createRounded(segments, 1.0f);
  }
  
  public float getRadius() {
    return radius;
  }
  
  public int getPointCount() {
    return size();
  }
  
  public Vector2 getPoint(int index) {
    return vertexAt(index);
  }
  
  public static RoundedRect createRounded(int segments, float radius) {
    return createRoundedRect(segments, radius, 0, 0, 1, 1);
  }
  
  public static RoundedRect createRoundedRect(int segments, float radius, float x, float y, float width, float height) {
    // At least one segment is needed, since the arc angle step divides by segments.
    if (segments <= 0) {
      throw new RuntimeWrapperException("Segments needs to be greater than 0.");
    }
  
    // Segments 3 gives 16 points, and setRectWithRadius recovers 3 as 16 / 4 - 1.
    int size = (segments + 1) * 4;
    RoundedRect quad = new RoundedRect(true, size);
  
    quad.radius = radius;
  
    // The points start as placeholders, and setRect moves them into place.
    for (int i = 0; i < size; i++) {
      quad.addPoint(new Vector2());
    }
  
    quad.setRect(x, y, width, height);
    return quad;
  }
  
  public void setRect(float x, float y, float width, float height) {
    setRectWithRadius(x, y, width, height, getRadius());
  }
  
  public void setRectWithRadius(float x, float y, float width, float height, float radius) {
    // When neither the rectangle nor the radius changed, this returns early, leaving the points
    // and any cached mesh untouched.
    if (x == getX() &&
        y == getY() &&
        width == getW() &&
        height == getHeight() &&
        radius == getRadius()) {
      return;
    }
    
    this.radius = radius;
  
    // Each of the four corners holds (segments + 1) points
    final int segments = (getPointCount() / 4) - 1;
  
    int index = 0;
    float angle;

    // Arc centres: x1 and y1 sit radius inside the left and top edges.
    float x1 = x + radius;
    float y1 = y + radius;
    
    // Top-left corner
    for (int i = 0; i <= segments; i++, index++) {
      // Angles run from π to 3π/2; for segments 2 and i 1, angle is 5π/4, giving (x1 - 0.707r, y1
      // - 0.707r).
      angle = 1.5707964f * i / segments + 3.1415927f;
      getPoint(index).setXY(x1 + radius * MathUtils.cos(angle), y1 + radius * MathUtils.sin(angle));
    }

    // Top-right corner
    float x2 = x + width - radius;
    for (int i = 0; i <= segments; i++, index++) {
      angle = 1.5707964f * i / segments + 4.712389f;
      getPoint(index).setXY(x2 + radius * MathUtils.cos(angle), y1 + radius * MathUtils.sin(angle));
    }

    // Bottom-right corner
    float y2 = y + height - radius;
    for (int i = 0; i <= segments; i++, index++) {
      angle = 1.5707964f * i / segments;
      getPoint(index).setXY(x2 + radius * MathUtils.cos(angle), y2 + radius * MathUtils.sin(angle));
    }

    // Bottom-left corner
    for (int i = 0; i <= segments; i++, index++) {
      angle = 1.5707964f * i / segments + 1.5707964f;
      getPoint(index).setXY(x1 + radius * MathUtils.cos(angle), y2 + radius * MathUtils.sin(angle));
    }

    setBounds(x, y, width, height);
    
    // The inner corners are shared by all triangles of the mesh, so moving them here moves the whole mesh
    if (mesh != null) {
      // In copy's order, triangle 0 holds topLeft, topRight and bottomLeft, and triangle 1 holds
      // bottomRight second; the outline points are already moved by setXY above.
      mesh.colorAt(0).first().setXY(x1, y1);
      mesh.colorAt(0).second().setXY(x2, y1);
      mesh.colorAt(1).second().setXY(x2, y2);
      mesh.colorAt(0).third().setXY(x1, y2);
  
      mesh.setBounds(x, y, width, height);
    }
  }
  
  @Override
  public Path.PathData copy() {
    // Built once; setRectWithRadius then updates its shared vectors instead of clearing it.
    if (mesh == null) {
      final int segments = (getPointCount() / 4) - 1;

      float x = getX();
      float y = getY();
      float width = getW();
      float height = getHeight();
      float radius = this.radius;

      // Two triangles for the inner rectangle, one fan per corner and one triangle per edge
      Triangle[] triangles = new Triangle[getPointCount() + 2 + 4];
  
      float x1 = x + radius;
      float y1 = y + radius;
      float x2 = x + width - radius;
      float y2 = y + height - radius;

      Vector2 topLeft = new Vector2(x1, y1);
      Vector2 topRight = new Vector2(x2, y1);
      Vector2 bottomRight = new Vector2(x2, y2);
      Vector2 bottomLeft = new Vector2(x1, y2);
 
      triangles[0] = new Triangle(topLeft, topRight, bottomLeft);
      triangles[1] = new Triangle(topRight, bottomRight, bottomLeft);
      
      int j = 2;
      int anchor = 0;
      
      for (int i = 0; i <= segments; i++) {
        // The last step reaches the first point of the next arc, and the triangle after the loop
        // fills the rest of that edge.
        triangles[j++] = new Triangle(getPoint(anchor), getPoint(++anchor), topLeft);
      }
      triangles[j++] = new Triangle(getPoint(anchor), topRight, topLeft);

      for (int i = 0; i <= segments; i++) {
        triangles[j++] = new Triangle(getPoint(anchor), getPoint(++anchor), topRight);
      }
      triangles[j++] = new Triangle(getPoint(anchor), bottomRight, topRight);
      
      for (int i = 0; i <= segments; i++) {
        triangles[j++] = new Triangle(getPoint(anchor), getPoint(++anchor), bottomRight);
      }
      triangles[j++] = new Triangle(getPoint(anchor), bottomLeft, bottomRight);
  
      for (int i = 0; i <= segments; i++) {
        // On the last step anchor equals the point count, and the modulo wraps it to point 0 to
        // close the outline.
        triangles[j++] = new Triangle(getPoint(anchor), getPoint(++anchor % getPointCount()), bottomLeft);
      }
      // Fills the left edge between point 0 and the two left inner corners.
      triangles[j] = new Triangle(getPoint(0), topLeft, bottomLeft);
      
      mesh = new Path.PathData(triangles);
      mesh.setBounds(x, y, width, height);
    }
    return mesh;
  }
  
}
