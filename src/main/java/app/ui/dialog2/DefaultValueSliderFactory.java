/*
 * Factory registered for ValueSliderType. It builds a ValueSliderModelImpl on the given cache,
 * passing null for both the header factory and the color holder.
 */
package app.ui.dialog2;

import app.ui.widget.wrapper.WrapperHost;

public class DefaultValueSliderFactory extends ValueSlider.ValueSliderTypeFactory {

    public final ValueSliderType type;

    public DefaultValueSliderFactory(ValueSliderType type) {
        this.type = type;
    }

    public ValueSlider.ValueSliderModel create(WrapperHost.WrapperCache cache) {
        return new ValueSlider.ValueSliderModelImpl(cache, null, null);
    }

}
