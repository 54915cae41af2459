/*
 * Polygon narrows PolygonBase to two-dimensional Vector2 vertices and adds nothing.
 */
package app.geom.polygon;

import app.geometry.floats.Vector2;

public interface Polygon extends PolygonBase<Polygon, Vector2> {
}
