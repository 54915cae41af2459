/*
 * Absolute layout for a keyboard panel that repositions every key button whenever its own size
 * changes.
 */
package app.ui.dialog2;

import app.layout.wrap.AbsoluteGroup;

public class PickerWheelAdapter extends AbsoluteGroup {

    public final KeyboardWidget.KeyboardPanel owner;

    public PickerWheelAdapter(KeyboardWidget.KeyboardPanel owner, int size) {
        super(size);
        this.owner = owner;
    }

    @Override
    public void setSize(int width, int height) {
        // The group's own size is set first. Each child is then placed by its knob, which turns
        // the new width and height into that button's position and size. Every child must be a
        // KeyButton, or the cast fails.
        super.setSize(width, height);
        for(int q = 0; q < getChildCount(); q++) {
            KeyboardWidget.KeyboardPanel.KeyButton h = (KeyboardWidget.KeyboardPanel.KeyButton) getChildAt(q);
            setChildBounds(h, KeyboardWidget.KeyboardPanel.KeyButton.getKnob(h).xFor(width), KeyboardWidget.KeyboardPanel.KeyButton.getKnob(h).yFor(height),
                    KeyboardWidget.KeyboardPanel.KeyButton.getKnob(h).widthFor(width), KeyboardWidget.KeyboardPanel.KeyButton.getKnob(h).heightFor(height));
        }
        return;
    }
}
