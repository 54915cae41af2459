/*
 * Immutable margin value holding a left, right, top and bottom int. of() hands back the shared
 * ZERO instance when all four sides are zero, and equals() compares all four sides through
 * matches().
 */
package app.feature.capture;

public final class Insets {
	public static final Insets ZERO = new Insets(0, 0, 0, 0);

	public static Insets of(int left, int right, int top, int bottom) {
		// All-zero input shares the one ZERO instance, but equals() still treats any separately
		// built Insets(0, 0, 0, 0) as equal to it.
		if ((left == 0) && (right == 0) && (top == 0) && (bottom == 0)) return Insets.ZERO;
		return (new Insets(left, right, top, bottom));
	}

	public final int left;

	public final int right;

	public final int top;

	public final int bottom;

	public Insets(final int left, final int right, final int top, final int bottom) {
		this.left = left;
		this.right = right;
		this.top = top;
		this.bottom = bottom;
	}

	public int left() {
		return left;
	}

	public int right() {
		return right;
	}

	public int top() {
		return top;
	}

	public int bottom() {
		return bottom;
	}

	public boolean hasBottom() {
		return bottom != 0;
	}

	@Override
	public boolean equals(final Object obj) {
		if (obj == null) return false;
		if (obj instanceof Insets) {
			final Insets i = (Insets) obj;
			return this.matches(i.left, i.right, i.top, i.bottom);
		}
		return false;
	}

	public boolean hasTop() {
		return top != 0;
	}

	@Override
	public int hashCode() {
		// Each side is shifted into its own byte lane and XORed, so sides above 255 or negative
		// spill into the neighbouring lanes and different insets may share a hash; equals() still
		// tells them apart.
		return (((((left << 24) ^ (right << 16)) ^ (top << 8)) ^ (bottom << 0)));
	}

	@Override
	public String toString() {
		return "L=" + left + ", R=" + right + ", T=" + top + ", B=" + bottom;
	}

	public boolean matches(final int left, final int right, final int top, final int bottom) {
		return (this.left == left) && (this.right == right) && (this.top == top) && (this.bottom == bottom);
	}
}
