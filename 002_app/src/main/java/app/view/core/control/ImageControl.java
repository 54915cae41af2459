package app.view.core.control;

/**
 * Marker for the part that ViewModel hands out through getImageControl; ViewModel only names it.
 */
public interface ImageControl {
}
