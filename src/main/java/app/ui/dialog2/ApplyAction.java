/*
 * Click handler that seeds the slider model's colour picker with the model's current value, then
 * attaches the model's presenter to the cached layout panel.
 */
package app.ui.dialog2;

import app.ui.dialog2.ValueSlider.ValueSliderModelImpl;
import app.ui.menu2.Button;
import app.ui.layouts.LayoutFactory;

public class ApplyAction extends Button.ClickAdapter {
    public final ValueSliderModelImpl listener;

    public ApplyAction(ValueSliderModelImpl listener) {
        this.listener = listener;
    }

    @Override
    public void onClick() {
        // The picker is set before the attach, so the presenter goes up with the picker already
        // holding the value.
        ValueSliderModelImpl.pickerOf(this.listener).setColor(this.listener.getValue());
        LayoutFactory.getCachedPanel().attach(ValueSliderModelImpl.presenterOf(this.listener));
    }
}
