/*
 * Live Point at the midpoint of a GestureTracker's two stored pointers. Integer division
 * truncates, so x values 3 and 6 give 4.
 */
package app.input;

public class MidPointer implements TouchGesture.Point {
	public final GestureTracker tracker;

	public MidPointer(final GestureTracker tracker) {
		this.tracker = tracker;
	}

	@Override
	public int getX() {
		return (GestureTracker.firstPointerOf(this.tracker).getX() + GestureTracker.secondPointerOf(
				this.tracker
		).getX())
				/ 2;
	}

	@Override
	public int getY() {
		return (GestureTracker.firstPointerOf(this.tracker).getY() + GestureTracker.secondPointerOf(
				this.tracker
		).getY())
				/ 2;
	}
}
