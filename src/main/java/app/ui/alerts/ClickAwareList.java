/*
 * A link label that offers each press and mouse event to PopupTrigger before normal link handling,
 * and claims the whole of its own area when hit testing.
 */
package app.ui.alerts;

import app.input.TouchGesture;
import app.translator.settings.PopupTrigger;
import app.ui.container.Widget;
import app.ui.menu2.LinkLabel;
import app.view.core.control.Feed;

public class ClickAwareList extends LinkLabel {

    public final EntryListPanel.EntryListPanelImpl owner;

    public ClickAwareList(final EntryListPanel.EntryListPanelImpl owner, final Feed h) {
        super(h);
        this.owner = owner;
    }

    @Override
    public boolean dispatchTouch(boolean is_up, boolean is_one, int x, int y, TouchGesture touch) {
        // When PopupTrigger consumes the press, true is returned and the base label never sees it.
        if (PopupTrigger.trackPress(this, is_up, is_one, x, y)) {
            return true;
        } else {
            return super.dispatchTouch(is_up, is_one, x, y, touch);
        }
    }

    @Override
    public Widget getChild(int x, int y) {
        // Points outside the bounds, e.g. x equal to getW(), fall back to the base lookup; any
        // point inside, such as (0, 0), returns this label itself, so no inner child is hit.
        if ((x < 0) || (y < 0) || (x >= getW()) || (y >= getHeight())) {
            return super.getChild(x, y);
        }
        return this;
    }

    @Override
    public boolean dispatchMotion(final int index, final boolean pressed, final float value,
                               final int x, final int y, final TouchGesture touch) {
        // Same order as for presses: PopupTrigger first, then the base label only if PopupTrigger
        // returns false.
        if (PopupTrigger.trackMouse(this, index, pressed, value,
                x, y, touch)) {
            return true;
        } else {
            return super.dispatchMotion(index, pressed, value, x, y, touch);
        }
    }

}
