package app.view.core.control;

/**
 * Marker for the part that ViewModel hands out through getTextAreaControl; ViewModel only names it.
 */
public interface TextAreaControl {
}
