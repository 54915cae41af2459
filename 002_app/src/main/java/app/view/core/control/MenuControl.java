package app.view.core.control;

/**
 * Marker for the part that ViewModel hands out through getMenuControl; ViewModel only names it.
 */
public interface MenuControl {
}
