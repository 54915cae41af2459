/*
 * Cache key for colour pickers; each createFactory call returns a new ColorPickerFactoryImpl bound
 * to this key.
 */
package app.ui.dialog2;

import app.ui.widget.wrapper.WrapperHost.Wrapper.WrapperKey;

public final class ColorPickerType extends WrapperKey {

    @Override
    public ColorPicker.ColorPickerFactory createFactory() {
        return new ColorPickerFactoryImpl(this);
    }
}
