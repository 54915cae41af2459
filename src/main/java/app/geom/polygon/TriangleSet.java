/*
 * Marker type with no members; Triangle implements it with Vector2 vertices.
 */
package app.geom.polygon;

import app.geometry.floats.VectorLike;

public interface TriangleSet<T extends TriangleSet, E extends VectorLike<E>> {
}
