package app.geom.polygon;

import app.geometry.floats.Vector2;

/**
 * Immutable triple of vertices; the fields are final but the vectors themselves are shared, not
 * copied.
 */
public final class Triangle implements TriangleSet<Triangle, Vector2> {
	public final Vector2 first;
	public final Vector2 second;
	public final Vector2 third;

	/**
	 * Creates a triangle.
	 * @param first The first vertex.
	 * @param second The second vertex.
	 * @param third The third vertex.
	 */
	public Triangle(final Vector2 first, final Vector2 second, final Vector2 third) {
		this.first = first;
		this.second = second;
		this.third = third;
	}

	/**
	 * Accessor mirroring the public field, so callers can use either form.
	 */
	public Vector2 first() {
		return this.first;
	}

	public Vector2 second() {
		return this.second;
	}

	public Vector2 third() {
		return this.third;
	}
}
