package app.ui.diplomacy;

import app.input.TouchGesture;
import app.ui.control.MenuView;
import app.ui.menu2.LabelText;
import app.ui.state.ActivationState;
import app.view.core.control.Batch;

public class DraggableScrollArea extends LabelText {
    /** Menu view handed to the owner's dropdown when a touch starts on this area. */
    public final MenuView scrollable;
    /** Parent request panel that owns the shared diplomacy text and dropdown. */
    public final TradePanel owner;

    /**
     * Creates a label area that shows the given menu through the owner's
     * dropdown when it is touched.
     */
    public DraggableScrollArea(TradePanel owner, Batch batch, MenuView scrollable) {
        super(batch);
        this.owner = owner;
        this.scrollable = scrollable;
    }

    /**
     * Shows the menu at the touch point when an enabled area is pressed within
     * its own bounds; otherwise defers to the superclass inside its bounds.
     *
     * @param enabled first touch flag, passed on to the superclass.
     * @param starting whether this event starts a touch.
     * @param x touch X coordinate in local content space.
     * @param y touch Y coordinate in local content space.
     * @param gesture current gesture object to reuse.
     * @return {@code true} when the event was handled.
     */
    @Override
    public boolean dispatchTouch(boolean enabled, boolean starting, int x, int y, TouchGesture gesture) {
        // Only the start of a touch opens the menu, so moves and releases inside the area reach
        // the superclass path instead.
        if (getState() != ActivationState.DISABLED && hitTest(x, y) && starting) {
            // The local touch point is offset by the dropdown's left and top, so the menu opens
            // where the finger landed.
            TradePanel.getNationDropdown(owner).showAt(scrollable, TradePanel.getNationDropdown(owner).getLeft() + x, TradePanel.getNationDropdown(owner).getTop() + y);
            return true;
        }
        // This uses the superclass hit test rather than the override, so bounds are checked by the
        // parent's rules before the event is passed on.
        if (super.hitTest(x, y)) {
            return super.dispatchTouch(enabled, starting, x, y, gesture);
        }
        return false;
    }

    /**
     * Hit test against this area's own width and height.
     */
    @Override
    public boolean hitTest(int x, int y) { return x >= 0 && y >= 0 && x < getW() && y < getHeight(); }

    /**
     * Passes motion events to the superclass when they fall within its bounds.
     */
    @Override
    public boolean dispatchMotion(int action, boolean startRepeat, float accelX, int x, int y, TouchGesture gesture) { if (super.hitTest(x, y)) { return super.dispatchMotion(action, startRepeat, accelX, x, y, gesture); } else { return false; } }
}
