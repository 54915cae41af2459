/*
 * Factory behind ColorPickerType: each create call builds a new ColorPickerPanel on the given
 * cache, and the key it came from is kept in type.
 */
package app.ui.dialog2;

import app.ui.widget.wrapper.WrapperHost.WrapperCache;

public class ColorPickerFactoryImpl extends ColorPicker.ColorPickerFactory {

    public final ColorPickerType type;

    public ColorPickerFactoryImpl(ColorPickerType type) {
        this.type = type;
    }

    @Override
    public ColorPicker.ColorPickerDelegate create(WrapperCache cache) {
        return new ColorPicker.ColorPickerPanel(cache);
    }
}
