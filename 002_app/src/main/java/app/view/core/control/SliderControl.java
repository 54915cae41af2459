package app.view.core.control;

/**
 * Marker for the part that ViewModel hands out through getSliderControl; ViewModel only names it.
 */
public interface SliderControl {
}
