/*
 * Key that ValueSliderModel.typeKey is built from; its factory is a DefaultValueSliderFactory.
 */
package app.ui.dialog2;

import app.ui.widget.wrapper.WrapperHost.Wrapper.WrapperKey;

public final class ValueSliderType extends WrapperKey {

    public ValueSlider.ValueSliderTypeFactory createFactory() {
        return new DefaultValueSliderFactory(this);
    }
}
