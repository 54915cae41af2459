/*
 * Read side of a gesture recognizer. The final helpers derive activity from getCountFor being
 * nonzero and multi-touch from more than one pointer. Point is the coordinate view that
 * getFocusPoint returns.
 */
package app.input;

public abstract class TouchGesture {
	public abstract boolean isPanning();

	/**
	 * Uses the primary count only.
	 */
	public final boolean isActive() {
		return isActiveFor(false);
	}

	public final boolean isActiveFor(final boolean secondary) {
		return getCountFor(secondary) != 0;
	}

	public final boolean isMultiTouch() {
		return getPointerCount() > 1;
	}

	public abstract Point getFocusPoint();

	public abstract int getCountFor(boolean secondary);

	public abstract int getPointerCount();

	public abstract boolean isSpreading();

	public abstract int getStepCount();

	public abstract boolean isScaling();

	public abstract boolean isRotating();

	public abstract float getScale();

	public interface Point {
		public int getX();

		public int getY();
	}

}
