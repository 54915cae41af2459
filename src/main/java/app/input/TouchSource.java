/*
 * A typed touch source that lets listeners subscribe. TouchDispatcher is both a source and a
 * listener: each event it receives is passed on to its listeners in the order they were added, and
 * the primary pointer's position is kept.
 */
package app.input;

import java.util.ArrayList;
import java.util.List;

public interface TouchSource extends Typed {
    static final TypeName TYPE = new TypeName("Touch[i18n]: Touch");

    static abstract class TouchDispatcher implements TouchSource, TouchListener {
        public final List<TouchListener> listeners;
        /**
         * Position of pointer 0 only; both stay 0 until that pointer first reports.
         */
        public int lastX, lastY;

        {
            listeners = new ArrayList<>(4);
            lastX = lastY = 0;
        }

        @Override public final void removeListener(final TouchListener listener) {
            // Removes only the first equal entry; a listener added twice gets each event twice and
            // needs two removals.
            listeners.remove(listener);
        }
        @Override public final void addListener(final TouchListener listener) {
            listeners.add(listener);
        }
        @Override public final TypeName getType() {
            return TYPE;
        }
        @Override public void onTouch(final int pointer, final boolean down,
                final float pressure, final int x, final int y) {
            // only the primary pointer updates the last known position
            if (pointer == 0) {
                lastX = x;
                lastY = y;
            }
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onTouch(pointer, down, pressure, x, y);
            }
        }
        @Override public void onTouchCancel() {
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onTouchCancel();
            }
        }
    }

    interface TouchListener {
        void onTouchCancel();
        void onTouch(final int pointer, final boolean down,
                final float pressure, final int x, final int y);
    }

    void removeListener(final TouchListener listener);
    void addListener(final TouchListener listener);
}
