package app.view.core.control;

/**
 * Marker for the part that ViewModel hands out through getLabelControl; ViewModel only names it.
 */
public interface LabelControl {
}
