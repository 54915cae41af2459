/*
 * Forwards each colour change from a colour-picker delegate to the picker's changeListener with
 * the value unchanged, and skips it when no listener is set.
 */
package app.ui.dialog2;

public class IntValueForwarder implements ColorPicker.ColorPickerDelegate.ColorUpdateListener {
    public final ColorPicker owner;

    public IntValueForwarder(ColorPicker colorPicker) {
        owner = colorPicker;
    }

    @Override
    public void onColorChanged(int n) {
        if (owner.changeListener != null) {
            owner.changeListener.onColorChanged(n);
        }
    }
}
