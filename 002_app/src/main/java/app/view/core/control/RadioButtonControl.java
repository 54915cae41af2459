package app.view.core.control;

/**
 * Marker for the part that ViewModel hands out through getRadioButtonControl; ViewModel only names it.
 */
public interface RadioButtonControl {
}
