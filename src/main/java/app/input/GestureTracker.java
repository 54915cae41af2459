/*
 * Turns mouse and touch callbacks into gesture state. Each callback stores pointer positions, then
 * runs updateGesture, which recomputes pointer count, long press, drag, two-pointer scale and
 * rotate, and press counts from the stored flags. All state sits in public fields, and the Point
 * views read those fields live. Mouse input passes stateChanged=true and touch input passes false,
 * which decides whether two-pointer gestures are tracked and whether secondary press counts are
 * kept. reset() clears the gesture flags, counters and timestamps but leaves pointer positions,
 * dragStart and pointerCount.
 */
package app.input;

import app.geometry.floats.Vector2;
import app.geometry.grid.IntPoint;
import app.math.MathUtils;
import app.nav.AppContext;

public final class GestureTracker extends TouchGesture implements Mouse.MouseListener, TouchSource.TouchListener {
	/**
	 * Compared against squared distances, so the threshold is 20 units without taking a square
	 * root.
	 */
	private static final int DRAG_THRESHOLD_SQ = (20 * 20);

	/**
	 * Milliseconds, measured on the elapsedMillis clock.
	 */
	private static final int LONG_PRESS_DURATION = 1100;

	/**
	 * Largest gap in milliseconds between presses, or between two-pointer gesture starts, for them
	 * to count as one sequence. A longer gap restarts the count at 0.
	 */
	private static final int SEQUENCE_GAP = 500;

	/**
	 * Degrees. If the two pointers' movement vectors lie within plus or minus 30 of each other,
	 * the gesture is marked rotating; otherwise it is marked scaling.
	 */
	private static final int ROTATION_AXIS_DEGREES = 30;

	public boolean primaryDown = false;

	public final IntPoint firstPointer = IntPoint.origin();

	public boolean secondDown = false;

	public final IntPoint secondPointer = IntPoint.origin();

	public boolean dragging = false;

	public boolean longPressed = false;

	/**
	 * Long.MAX_VALUE means no press is being timed. updateGesture records the time on the first
	 * update with primaryDown true.
	 */
	public long downSince = Long.MAX_VALUE;

	public final IntPoint dragStart = IntPoint.origin();

	/**
	 * Reports dragStart, not the live first pointer, and getFocusPoint returns this view.
	 */
	public final Point firstView = new FirstPointer(this);

	public int pointerCount = 0;

	public boolean dragged = false;

	public boolean gestureActive = false;

	public final IntPoint startFirstPointer = IntPoint.origin();

	public final IntPoint startSecondPointer = IntPoint.origin();

	public final Vector2 angleTracker = new Vector2();

	public float scale = 1.0f;

	public boolean scaling = false;

	public boolean rotating = false;

	public boolean gestureStarted = false;

	public int stepCount = 0;

	public boolean stepped = false;

	public long lastStepTime = Long.MIN_VALUE;

	public boolean primaryWasDown = false;

	public int pressCount = 0;

	public boolean released = false;

	public long lastPressTime = Long.MIN_VALUE;

	public boolean secondHeld = false;

	public int secondCount = 0;

	public boolean secondReleased = false;

	public long lastSecondTime = Long.MIN_VALUE;

	/**
	 * Despite its name, this view reads firstPointer. thirdView reads secondPointer, and midView
	 * reads their integer midpoint.
	 */
	public final Point secondView = new SecondPointer(this);

	public final Point thirdView = new ThirdPointer(this);

	public final Point midView = new MidPointer(this);

	public GestureTracker() {
	}

	/**
	 * Static accessors that the Point view classes use to read the tracker's fields.
	 */
	public static IntPoint dragStartOf(final GestureTracker tracker) {
		return tracker.dragStart;
	}

	public static IntPoint firstPointerOf(final GestureTracker tracker) {
		return tracker.firstPointer;
	}

	public static IntPoint secondPointerOf(final GestureTracker tracker) {
		return tracker.secondPointer;
	}

	@Override
	public void onTouchCancel() {
		reset();
	}

	@Override
	public void reset() {
		primaryDown = false;
		secondDown = false;
		dragging = false;
		longPressed = false;
		downSince = Long.MAX_VALUE;
		dragged = false;
		gestureActive = false;
		scale = 1.0f;
		scaling = false;
		rotating = false;
		gestureStarted = false;
		stepCount = 0;
		stepped = false;
		lastStepTime = Long.MIN_VALUE;
		primaryWasDown = false;
		pressCount = 0;
		released = false;
		lastPressTime = Long.MIN_VALUE;
		secondHeld = false;
		secondCount = 0;
		secondReleased = false;
		lastSecondTime = Long.MIN_VALUE;
	}

	@Override
	public Point getFocusPoint() {
		return firstView;
	}

	@Override
	public int getPointerCount() {
		return pointerCount;
	}

	@Override
	public boolean isSpreading() {
		return dragged;
	}

	/**
	 * A count is reported only on the update where a release happened, and 0 otherwise, so
	 * isActiveFor is true for just that one update. For example, two primary taps less than 500 ms
	 * apart report 1, then 2, on their releases.
	 */
	@Override
	public int getCountFor(final boolean secondary) {
		if (secondary) {
			return secondReleased ? secondCount : 0;
		}
		return released ? pressCount : 0;
	}

	@Override
	public boolean isPanning() {
		return gestureActive;
	}

	/**
	 * Nonzero only on the update where a two-pointer gesture ended with both pointers up.
	 */
	@Override
	public int getStepCount() {
		return stepped ? stepCount : 0;
	}

	@Override
	public boolean isScaling() {
		return scaling;
	}

	@Override
	public boolean isRotating() {
		return rotating;
	}

	@Override
	public float getScale() {
		return scale;
	}

	/**
	 * The mouse's pressed flag drives the primary pointer and its dragging flag drives the
	 * secondary one, both at the same position. stateChanged=true turns off two-pointer tracking
	 * and keeps secondary press counting.
	 */
	@Override
	public void onMouseState(final boolean pressed, final boolean dragging, final int x, final int y) {
		primaryDown = pressed;
		firstPointer.set(x, y);
		secondDown = dragging;
		secondPointer.set(x, y);
		updateGesture(true, x, y);
	}

	/**
	 * Only pointer ids 0 and 1 are stored. Any other id still runs updateGesture on unchanged
	 * state.
	 */
	@Override
	public void onTouch(final int pointerId, final boolean pressed, final float pressure, final int x, final int y) {
		switch (pointerId) {
		case 0:
			primaryDown = pressed;
			firstPointer.set(x, y);
			break;
		case 1:
			secondDown = pressed;
			secondPointer.set(x, y);
			break;
		}
		updateGesture(false, x, y);
	}

	public final void updateGesture(final boolean stateChanged, final int x, final int y) {
		pointerCount = (primaryDown ? 1 : 0) + (secondDown ? 1 : 0);

		if (primaryDown) {
			final long now = AppContext.clock().elapsedMillis();

			// The first update of a press records its start time.
			if (downSince == Long.MAX_VALUE) {
				downSince = now;
			}

			// True once the press has lasted 1100 ms or more. For example, down at 2000 and
			// updated at 3100 gives exactly 1100.
			longPressed = (now - downSince) >= LONG_PRESS_DURATION;
		} else {
			// On the first update after release, longPressed reflects the whole press length, and
			// the start time is then cleared. Later updates report false.
			if (downSince != Long.MAX_VALUE) {
				longPressed = (AppContext.clock().elapsedMillis() - downSince) >= LONG_PRESS_DURATION;
				downSince = Long.MAX_VALUE;
			} else {
				longPressed = false;
			}
		}

		// dragged becomes true once the first pointer is 20 or more from dragStart and stays true
		// until release. For example, (0,0) to (12,16) gives 144 + 256 = 400.
		if (dragging) {
			if (primaryDown) {
				if ((int) dragStart.distanceSquared(firstPointer.getX(), firstPointer.getY()) >= DRAG_THRESHOLD_SQ) {
					dragged = true;
				}
			} else {
				dragging = false;
				dragged = false;
			}
		} else {
			// The first update with the primary pointer down anchors dragStart at that point.
			if (primaryDown) {
				dragging = true;
				dragStart.set(firstPointer);
				dragged = false;
			}
		}

		// Mouse updates always clear two-pointer state, so for mouse input scale stays 1 and no
		// step is counted.
		if (stateChanged) {
			gestureActive = false;
			scale = 1.0f;
			scaling = false;
			rotating = false;
			gestureStarted = false;
			stepCount = 0;
			stepped = false;
			lastStepTime = Long.MIN_VALUE;
		} else {
			// stepped is cleared on every touch update, so a step is reported for one update only.
			stepped = false;

			if (gestureActive) {
				if (primaryDown && secondDown) {
					// scale is the ratio of the square roots of the two copyInto results and is
					// updated only when both roots are at least 1. For example, 100 and 400 give
					// 20 / 10 = 2.0.
					final float startDist = MathUtils.sqrt(startFirstPointer.copyInto(startSecondPointer));
					final float currentDist = MathUtils.sqrt(firstPointer.copyInto(secondPointer));

					if ((startDist >= 1.0f) && (currentDist >= 1.0f)) {
						scale = (currentDist / startDist);
					}

					// The rotate-or-scale decision waits until the smaller copyInto result reaches
					// DRAG_THRESHOLD_SQ. Once rotating or scaling is set, it stays set until the
					// gesture ends.
					final int startMinDistance = MathUtils.min(
							(int) startFirstPointer.copyInto(firstPointer),
							(int) startSecondPointer.copyInto(secondPointer)
					);

					if (startMinDistance >= DRAG_THRESHOLD_SQ) {
						angleTracker.setValues(firstPointer.getX() - startFirstPointer.getX(),
								firstPointer.getY() - startFirstPointer.getY());
						final float angle = angleTracker.angleTo(
								secondPointer.getX() - startSecondPointer.getX(),
								secondPointer.getY() - startSecondPointer.getY()
						);

						if ((angle >= -ROTATION_AXIS_DEGREES) && (angle <= ROTATION_AXIS_DEGREES)) {
							rotating = true;
						} else {
							scaling = true;
						}
					}
				} else if (!primaryDown && !secondDown) {
					// With both pointers up, the gesture ends and counts one step. With only one
					// pointer lifted, the gesture stays active and unchanged.
					gestureActive = false;
					scale = 1.0f;
					scaling = false;
					rotating = false;
					gestureStarted = false;
					stepCount++;
					stepped = true;
				}
			} else if (primaryDown && secondDown) {
				// Both pointers down starts a gesture, and the start positions become the
				// reference for scale and rotation.
				gestureActive = true;
				startFirstPointer.set(firstPointer);
				startSecondPointer.set(secondPointer);
				scale = 1.0f;
				scaling = false;
				rotating = false;
				gestureStarted = true;
				final long now = AppContext.clock().elapsedMillis();

				// lastStepTime holds the previous gesture's start, so a start more than 500 ms
				// later restarts the step count.
				if ((now - lastStepTime) > SEQUENCE_GAP) {
					stepCount = 0;
				}

				lastStepTime = now;
			}
		}

		// released is true only on the update where the primary pointer went from down to up.
		released = false;

		if (primaryWasDown) {
			if (!primaryDown) {
				primaryWasDown = false;
				pressCount++;
				released = true;
			}
		} else {
			if (primaryDown) {
				primaryWasDown = true;
				final long now = AppContext.clock().elapsedMillis();

				// A press more than 500 ms after the previous press starts a new sequence at 0.
				if ((now - lastPressTime) > SEQUENCE_GAP) {
					pressCount = 0;
				}

				lastPressTime = now;
			}
		}

		// Secondary press counting follows mouse updates only.
		if (stateChanged) {
			secondReleased = false;

			if (secondHeld) {
				if (!secondDown) {
					secondHeld = false;
					secondCount++;
					secondReleased = true;
				}
			} else {
				if (secondDown) {
					secondHeld = true;
					final long now = AppContext.clock().elapsedMillis();

					if ((now - lastSecondTime) > SEQUENCE_GAP) {
						secondCount = 0;
					}

					lastSecondTime = now;
				}
			}
		} else {
			// A touch update clears secondary counting, so getCountFor(true) is 0 after it.
			secondHeld = false;
			secondCount = 0;
			secondReleased = false;
			lastSecondTime = Long.MIN_VALUE;
		}
	}

	@Override
	public void onScroll(final float diff) {
		// ignore
	}
}
