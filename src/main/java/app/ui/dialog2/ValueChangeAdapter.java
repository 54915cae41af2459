/*
 * Takes a colour from the picker and, in this order, stores it as the slider model's value,
 * notifies the model's listener with it and dismisses the model's presenter.
 */
package app.ui.dialog2;

import app.ui.dialog2.ValueSlider.ValueSliderModelImpl;

public class ValueChangeAdapter implements ColorPicker.ColorChangeListener {
    public final ValueSliderModelImpl listener;

    public ValueChangeAdapter(ValueSliderModelImpl listener) {
        this.listener = listener;
    }

    @Override
    public void onColorChanged(int color) {
        this.listener.setValue(color);
        ValueSliderModelImpl.listenerOf(this.listener).onChanged(color);
        ValueSliderModelImpl.presenterOf(this.listener).dismiss();
    }
}
