package app.view.core.control;

/**
 * Marker for the part that ViewModel hands out through getTextFieldControl; ViewModel only names it.
 */
public interface TextFieldControl {
}
