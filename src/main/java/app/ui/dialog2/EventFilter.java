/*
 * Vertical stack that passes touch and motion events to its children as usual but always reports
 * them as handled.
 */
package app.ui.dialog2;

import app.input.TouchGesture;
import app.ui.layouts.LayoutFactory;

public class EventFilter extends LayoutFactory.VerticalStack {

    public final KeyboardPanel.KeyboardPanelContent owner;

    public EventFilter(KeyboardPanel.KeyboardPanelContent owner, int gap) {
        super(gap);
        this.owner = owner;
    }

    @Override
    public boolean dispatchTouch(boolean begin, boolean up, int x, int y, TouchGesture event) {
        // The result from the children is discarded; returning true marks every touch as consumed,
        // even one that hits no child.
        super.dispatchTouch(begin, up, x, y, event);
        return true;
    }

    @Override
    public boolean dispatchMotion(int touchCount, boolean isMouse, float pressure, int x, int y, TouchGesture event) {
        // Motion events get the same treatment: they are forwarded, then reported as handled
        // whatever the children did.
        super.dispatchMotion(touchCount, isMouse, pressure, x, y, event);
        return true;
    }
}
