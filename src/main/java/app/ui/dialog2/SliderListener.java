/*
 * Relays a ValueSlider model change and its int value to the slider's own listener, and does
 * nothing while that listener is null.
 */
package app.ui.dialog2;

public class SliderListener implements ValueSlider.ValueSliderModel.ValueSliderModelListener {
    public final ValueSlider owner;

    public SliderListener(ValueSlider owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(int value) {
        if (ValueSlider.listenerOf(this.owner) != null) {
            ValueSlider.listenerOf(this.owner).onValueChanged(value);
        }
    }
}
