package app.view.core.event;

/**
 * Marker for the part that ViewModel hands out through getFocusHandler; ViewModel only names it.
 */
public interface FocusHandler {
}
