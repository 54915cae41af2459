/*
 * Minus-button action: lowers the peer's value by one step of (maximum - minimum) / mapping step,
 * then calls the peer's change callback.
 */
package app.ui.dialog2;

import app.ui.menu2.Button;

public class SliderDecrementAction extends Button.ClickAdapter {

    public final Slider.SliderPeer slider;

    public SliderDecrementAction(Slider.SliderPeer slider) {
        this.slider = slider;
    }

    @Override
    public void onClick() {
        int maxValue = Slider.SliderPeer.getMaximum(slider);
        int minValue = Slider.SliderPeer.getMinimum(slider);
        Slider.SliderMapping mapping = Slider.SliderPeer.getMapping(slider);
        int interval = mapping.getStep(Slider.SliderPeer.getMinimum(slider), Slider.SliderPeer.getMaximum(slider));
        // This is integer division: 0..100 with the linear step of 10 gives 10 per click, while a
        // range narrower than the step, such as 0..5, gives 0, so the value does not move.
        int divisor = (maxValue - minValue) / interval;
        // setValue clamps and refreshes the buttons; from 5 on 0..100 the result -5 is clamped by
        // setValue.
        slider.setValue(Slider.SliderPeer.getCurrentValue(slider) - divisor);
        Slider.SliderPeerBase.SliderCallback after = Slider.SliderPeer.getChangeCallback(slider);
        // Fires even when clamping left the value unchanged.
        after.onChanged();
    }
}
