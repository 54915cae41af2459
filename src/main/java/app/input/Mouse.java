/*
 * Mouse contract: a source that reports position, pressed and dragging state, and scroll to
 * MouseListeners, and hands out cursor images as Disposable handles. AbstractMouse stores the
 * latest state in public fields and forwards each callback to its listeners in registration order.
 * It is itself a MouseListener, so another source can feed it. pump and flush are left to
 * implementations.
 */
package app.input;

import app.image.Bitmap;

import java.util.ArrayList;
import java.util.List;

public interface Mouse extends Typed {
	public static abstract class AbstractMouse implements Mouse, MouseListener {
		/**
		 * Duplicates are allowed, and removeListener drops only the first match.
		 */
		public final List<MouseListener> listeners = new ArrayList<MouseListener>(4);

		public int x = 0;

		public int y = 0;

		public boolean pressed = false;

		public boolean dragging = false;

		public int scrollCount = 0;

		public AbstractMouse() {
		}

		public int getX() {
			return x;
		}

		public int getY() {
			return y;
		}

		public boolean isPressed() {
			return pressed;
		}

		public boolean isDragging() {
			return dragging;
		}

		@Override
		public final TypeName getType() {
			return TYPE;
		}

		@Override
		public final void addListener(final MouseListener listener) {
			listeners.add(listener);
		}

		@Override
		public final void removeListener(final MouseListener listener) {
			listeners.remove(listener);
		}

		@Override
		public void onMouseState(final boolean pressed, final boolean dragging, final int x, final int y) {
			// Fields are set before listeners run, so a listener that reads getX sees the new
			// position.
			this.x = x;
			this.y = y;
			this.pressed = pressed;
			this.dragging = dragging;
			for (int i = 0; i < listeners.size(); ++i)
				listeners.get(i).onMouseState(pressed, dragging, x, y);
		}

		@Override
		public void onScroll(final float value) {
			// Counts scroll calls, not the scroll amount.
			++scrollCount;
			for (int i = 0; i < this.listeners.size(); ++i)
				this.listeners.get(i).onScroll(value);
		}

		@Override
		public void reset() {
			// Only forwards to listeners; the stored position and flags are kept.
			for (int i = 0; i < this.listeners.size(); ++i) {
				this.listeners.get(i).reset();
			}
		}
	}

	public static abstract interface MouseListener {
		public abstract void onMouseState(
				final boolean pressed, final boolean dragging, final int x, final int y
		);

		public abstract void onScroll(final float diff);

		public abstract void reset();
	}

	/**
	 * Compared by identity, so this one instance identifies mice.
	 */
	public static final TypeName TYPE = new TypeName("Mouse[i18n]: Mouse");

	/**
	 * Returns a handle to pass to release(). Each icon frame shows for its delay in milliseconds;
	 * hotspotX and hotspotY mark the pointer's tip.
	 */
	public abstract Disposable acquire(Bitmap[] icons, int[] delays, int hotspotX, int hotspotY);

	public abstract void pump();

	public abstract void flush();

	public abstract void removeListener(final MouseListener mouseListener);

	public abstract void addListener(final MouseListener mouseListener);

	public abstract int getX();

	public abstract int getY();

	void release(final Disposable mcd);
}
