package app.view.core.control;

/**
 * Marker for the part that ViewModel hands out through getProgressBarControl; ViewModel only names it.
 */
public interface ProgressBarControl {
}
