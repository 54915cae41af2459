package app.ui.view.extra;

/**
 * Marker for the part that ViewModel hands out through getOverlayHandler; ViewModel only names it.
 */
public interface OverlayHandler {
}
