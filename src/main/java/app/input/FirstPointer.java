/*
 * Live Point view of a GestureTracker's drag start. Each getX or getY call reads the tracker's
 * current dragStart.
 */
package app.input;

public class FirstPointer implements TouchGesture.Point {
	public final GestureTracker tracker;

	public FirstPointer(final GestureTracker tracker) {
		this.tracker = tracker;
	}

	@Override
	public int getX() {
		return (GestureTracker.dragStartOf(this.tracker).getX());
	}

	@Override
	public int getY() {
		return (GestureTracker.dragStartOf(this.tracker).getY());
	}
}
