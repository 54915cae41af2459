/*
 * Generic polygon whose vertices are read by index, from zero up to size().
 */
package app.geom.polygon;

import app.geometry.floats.VectorLike;

public interface PolygonBase<T extends PolygonBase, E extends VectorLike<E>> {
	E vertexAt(int n);

	int size();
}
