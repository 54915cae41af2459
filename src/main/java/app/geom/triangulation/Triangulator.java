package app.geom.triangulation;

import app.cache.IndexList;
import app.geometry.floats.Vector2;
import app.math.MathUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Utility class for triangulating convex or concave polygon vertices.
 */
public final class Triangulator {
	/**
	 * Collection of polygon vertices to triangulate.
	 */
	public List<Vector2> vertices;
	/**
	 * Temporary collection that eliminates vertices from the polygon as ears are clipped.
	 */
	public final IndexList hullIndices;
	/**
	 * Number of vertices left in the polygon.
	 */
	public int count;
	/**
	 * Orientation of each vertex left in the polygon.
	 */
	public final IndexList remaining;
	/**
	 * Collection to store result vertices.
	 */
	public final ArrayList<Vector2> result;

	public Triangulator(final int vertexCount) {
		this.hullIndices = new IndexList(vertexCount);
		this.count = 0;
		this.remaining = new IndexList(vertexCount);
		// Sized for three result vertices per triangle; a vertexCount of 0 gives a negative
		// capacity and ArrayList throws.
		this.result = new ArrayList<>(vertexCount * 3 - 2);
	}

	/**
	 * Triangulates the specified polygon vertices.
	 *
	 * @param vertices
	 *            The polygon vertices.
	 * @return A list of vertices representing triangles.
	 */
	public List<Vector2> triangulate(List<Vector2> vertices) {
		return this.triangulate(vertices, 0, vertices.size());
	}

	/**
	 * Triangulates the specified polygon vertices.
	 *
	 * @param vertices
	 *            The polygon vertices.
	 * @param begin
	 *            The index of the first vertex in the polygon.
	 * @param count
	 *            The count of vertices to include.
	 * @return A list of vertices representing triangles.
	 */
	public List<Vector2> triangulate(List<Vector2> vertices, int begin, int count) {
		// Sets the vertices being triangulated (can be clockwise or counter-clockwise)
		this.vertices = vertices;

		// Must be set before the hull is built, because nextIndex and previousIndex wrap around
		// this count.
		this.count = count;

		this.hullIndices.clear();
		this.hullIndices.ensureCapacity(count);

		// Offset of the last vertex relative to begin, used to walk the range backwards.
		int end = count - 1;

		// Determine what winding order the polygon has
		if (isClockwise(this.vertices, begin, count)) {
			// The polygon vertices were specified clockwise, so they are kept in order
			for (int i = 0; i < count; ++i) {
				this.hullIndices.add(begin + i);
			}
		}
		else {
			// The polygon vertices were specified counter-clockwise, so they are reversed
			for (int i = 0; i < count; ++i) {
				// Reversing makes every polygon clockwise, so an orientation of 1 always means a
				// convex vertex and -1 a reflex one.
				this.hullIndices.add(begin + end - i);
			}
		}

		// Store a parallel array with the orientation of each vertex
		this.remaining.clear();
		this.remaining.ensureCapacity(count);

		for (int i = 0; i < count; ++i) {
			// Needs hullIndices fully built, since each vertex's orientation reads both
			// neighbours.
			this.remaining.add(earOrientation(i));
		}

		this.result.clear();
		// A simple polygon of n vertices yields n - 2 triangles; fewer than three vertices yields
		// an empty result.
		this.result.ensureCapacity(Math.max(0, count - 2) * 3);

		// Finds and clips all of the vertices (ears)
		this.clipEars();

		return this.result;
	}

	/**
	 * Determines if the specified vertex is an ear.
	 *
	 * @param index The index of the vertex in {@link #hullIndices}.
	 * @return True if the vertex is an ear, otherwise false.
	 */
	public final boolean isEar(final int index) {
		// -1 marks a reflex vertex; a collinear vertex (0) may still be clipped.
		if (this.remaining.get(index) == -1) {
			// The vertex is reflex, so it is not an ear
			return false;
		}

		// Returns true if the triangle formed at the index is devoid of other points, meaning the vertex is an ear
		final int previousIndex = this.previousIndex(index);
		final int nextIndex = this.nextIndex(index);

		Vector2 p0 = this.vertices.get(this.hullIndices.get(previousIndex));
		Vector2 p1 = this.vertices.get(this.hullIndices.get(index));
		Vector2 p2 = this.vertices.get(this.hullIndices.get(nextIndex));
		// Tests every other remaining vertex, starting after the next one and stopping before the
		// previous one.
		for (int i = this.nextIndex(nextIndex); i != previousIndex; i = this.nextIndex(i)) {
			// Only vertices that are not convex are tested
			if (this.remaining.get(i) != 1) {
				Vector2 p = this.vertices.get(this.hullIndices.get(i));
				// If the point lies in the triangle, then the vertex is not an ear
				final int t0 = orientationOf(p2, p0, p);
				// Non-negative on all three edges means inside or on the boundary, so a point
				// touching an edge also blocks the ear.
				if (t0 >= 0) {
					final int t1 = orientationOf(p0, p1, p);
					if (t1 >= 0) {
						final int t2 = orientationOf(p1, p2, p);
						if (t2 >= 0) {
							return false;
						}
					}
				}
			}
		}

		return true;
	}

	/**
	 * Wraps within the current count, so the last index is followed by 0.
	 */
	public final int nextIndex(final int ear) {
		return ((ear + 1) % this.count);
	}

	/**
	 * Wraps the other way: with count 5, the index before 0 is 4.
	 */
	public final int previousIndex(final int ear) {
		final int candidate = ear == 0 ? this.count : ear;
		return candidate - 1;
	}

	/**
	 * Sign of the turn at a hull vertex with its current neighbours: 1, -1, or 0 when collinear.
	 */
	public final int earOrientation(final int index) {
		final int previousIndex = this.previousIndex(index);

		Vector2 a = this.vertices.get(this.hullIndices.get(previousIndex));
		Vector2 b = this.vertices.get(this.hullIndices.get(index));
		Vector2 c = this.vertices.get(this.hullIndices.get(this.nextIndex(index)));

		return orientationOf(a, b, c);
	}

	/**
	 * Finds the first ear of the polygon.
	 *
	 * @return The index of the ear to clip.
	 */
	public final int findEar() {
		int ear;
		// Find and return the first ear
		for (ear = 0; ear < this.count; ++ear) {
			if (this.isEar(ear)) {
				break;
			}
		}

		// The first loop leaves ear equal to count when no vertex qualifies.
		if (ear < this.count) {
			return ear;
		}

		// If no ear is found, return the first vertex that is not reflex, or else the first vertex
		for (ear = 0; ear < this.count; ++ear) {
			if (this.remaining.get(ear) != -1) {
				break;
			}
		}

		return ear < this.count ? ear : 0;
	}

	/**
	 * Determines if a set of vertices are wound clockwise or counter-clockwise.
	 *
	 * @param vertices The vertices.
	 * @param begin The first index.
	 * @param count The number of vertices.
	 * @return True if the vertices are clockwise, otherwise false.
	 */
	public static boolean isClockwise(final List<Vector2> vertices, final int begin, final int count) {
		// Counter-clockwise is reported for two or fewer vertices, so those are reversed, which
		// has no effect on the result.
		if (count <= 2) {
			// Any shape with fewer than 3 vertices is neither clockwise nor counter-clockwise
			return false;
		}

		float area = 0f;
		final int end = begin + count - 1;
		// Shoelace sum over consecutive pairs; the closing edge from end back to begin is added
		// after the loop.
		for (int i = begin; i < end; ++i) {
			Vector2 vp0 = vertices.get(i);
			Vector2 vp1 = vertices.get(i + 1);

			final float x0 = vp0.getX();
			final float y0 = vp0.getY();
			final float x1 = vp1.getX();
			final float y1 = vp1.getY();

			area += x0 * y1 - x1 * y0;
		}

		Vector2 vp0 = vertices.get(end);
		Vector2 vp1 = vertices.get(begin);

		final float x0 = vp0.getX();
		final float y0 = vp0.getY();
		final float x1 = vp1.getX();
		final float y1 = vp1.getY();

		// A negative signed area means clockwise here; for (0,0),(0,1),(1,0) the sum is -1.
		return area + x0 * y1 - x1 * y0 < 0f;
	}

	/**
	 * Clips all of the ears in the polygon
	 */
	public final void clipEars() {
		// Clip each ear in the polygon
		while (this.count > 3)
		{
			// Each pass removes exactly one vertex, so the loop runs count - 3 times.
			final int ear = this.findEar();

			// Add a triangle with the clipped ear
			this.clipEar(ear);

			final int previousIndex = this.previousIndex(ear);
			// After removal the old next vertex has slid into position ear; if ear was the last
			// slot it wraps to 0.
			final int nextIndex = ear == this.count ? 0 : ear;

			// Update further reflex or ear status to surrounding vertices of the clipped ear
			this.remaining.set(previousIndex, this.earOrientation(previousIndex));
			this.remaining.set(nextIndex, this.earOrientation(nextIndex));
		}

		// Emits the last triangle; when fewer than three vertices were given nothing is added.
		if (this.count == 3) {
			this.result.add(this.vertices.get(this.hullIndices.get(0)));
			this.result.add(this.vertices.get(this.hullIndices.get(1)));
			this.result.add(this.vertices.get(this.hullIndices.get(2)));
		}
	}

	public static int orientationOf(Vector2 p0, Vector2 p1, Vector2 p2) {
		float p0x = p0.getX();
		float p0y = p0.getY();
		float p1x = p1.getX();
		float p1y = p1.getY();
		float p2x = p2.getX();
		float p2y = p2.getY();
		// Twice the signed area of the triangle, reduced to its sign.
		return (int) MathUtils.sign(p0x * (p2y - p1y) + p1x * (p0y - p2y) + p2x * (p1y - p0y));
	}

	/**
	 * Adds a triangle to the result with the vertex at {@code hullIndices[ear]} as the ear, then removes that vertex.
	 *
	 * @param ear The index of the ear.
	 */
	public final void clipEar(final int ear) {
		this.result.add(this.vertices.get(this.hullIndices.get(this.previousIndex(ear))));
		this.result.add(this.vertices.get(this.hullIndices.get(ear)));
		this.result.add(this.vertices.get(this.hullIndices.get(this.nextIndex(ear))));

		// Both lists must drop the same slot to stay parallel.
		this.hullIndices.removeAt(ear);
		this.remaining.removeAt(ear);
		// Decremented last because previousIndex and nextIndex above depend on the old count.
		--this.count;
	}
}
