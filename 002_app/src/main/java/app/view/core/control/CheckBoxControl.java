package app.view.core.control;

/**
 * Marker for the part that ViewModel hands out through getCheckBoxControl; ViewModel only names it.
 */
public interface CheckBoxControl {
}
