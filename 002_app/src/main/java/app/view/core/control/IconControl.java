package app.view.core.control;

/**
 * Marker for the part that ViewModel hands out through getIconControl; ViewModel only names it.
 */
public interface IconControl {
}
