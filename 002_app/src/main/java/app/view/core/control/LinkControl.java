package app.view.core.control;

/**
 * Marker for the part that ViewModel hands out through getLinkControl; ViewModel only names it.
 */
public interface LinkControl {
}
