/*
 * Point view that, despite its name, reads the tracker's first stored pointer through
 * firstPointerOf.
 */
package app.input;

public class SecondPointer implements TouchGesture.Point {
	public final GestureTracker tracker;

	public SecondPointer(final GestureTracker tracker) {
		this.tracker = tracker;
	}

	@Override
	public int getX() {
		return (GestureTracker.firstPointerOf(this.tracker).getX());
	}

	@Override
	public int getY() {
		return (GestureTracker.firstPointerOf(this.tracker).getY());
	}
}
