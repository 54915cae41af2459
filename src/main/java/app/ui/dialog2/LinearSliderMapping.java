/*
 * Default slider mapping: the range is covered in 10 equal steps, and a value maps onto the span 0
 * to 10.
 */
package app.ui.dialog2;

public final class LinearSliderMapping implements Slider.SliderMapping {

    public LinearSliderMapping() {

    }

    @Override
    public int valueToPixel(int value, int minimum, int maximum) {
        // Multiplying before dividing keeps precision: on 0..100 a value of 50 gives 10*50/100 =
        // 5.
        return getStep(minimum, maximum) * (value - minimum) / (maximum - minimum);
    }

    @Override
    public int getStep(int minimum, int maximum) {
        return 10;
    }
}
