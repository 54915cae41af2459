package app.view.core.control;

/**
 * Marker for the part that ViewModel hands out through getSplitPaneControl; ViewModel only names it.
 */
public interface SplitPaneControl {
}
