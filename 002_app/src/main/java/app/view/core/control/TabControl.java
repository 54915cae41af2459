package app.view.core.control;

/**
 * Marker for the part that ViewModel hands out through getTabControl; ViewModel only names it.
 */
public interface TabControl {
}
