package app.view.core.control;

/**
 * Marker for the part that ViewModel hands out through getSpinnerControl; ViewModel only names it.
 */
public interface SpinnerControl {
}
