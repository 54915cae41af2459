package app.view.core.event;

/**
 * Marker for the part that ViewModel hands out through getKeyHandler; ViewModel only names it.
 */
public interface KeyHandler {
}
