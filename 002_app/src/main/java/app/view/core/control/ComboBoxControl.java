package app.view.core.control;

/**
 * Marker for the part that ViewModel hands out through getComboBoxControl; ViewModel only names it.
 */
public interface ComboBoxControl {
}
