package app.ui.view.extra;

/**
 * Marker for the part that ViewModel hands out through getCursorHandler; ViewModel only names it.
 */
public interface CursorHandler {
}
