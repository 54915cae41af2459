/*
 * Live Point view of a GestureTracker's second stored pointer, read through secondPointerOf on
 * each call.
 */
package app.input;

public class ThirdPointer implements TouchGesture.Point {
	public final GestureTracker tracker;

	public ThirdPointer(final GestureTracker tracker) {
		this.tracker = tracker;
	}

	@Override
	public int getX() {
		return (GestureTracker.secondPointerOf(this.tracker).getX());
	}

	@Override
	public int getY() {
		return (GestureTracker.secondPointerOf(this.tracker).getY());
	}
}
