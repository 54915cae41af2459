package app.view.core.control;

/**
 * Marker for the part that ViewModel hands out through getScrollBarControl; ViewModel only names it.
 */
public interface ScrollBarControl {
}
