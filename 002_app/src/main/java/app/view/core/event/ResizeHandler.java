package app.view.core.event;

/**
 * Marker for the part that ViewModel hands out through getResizeHandler; ViewModel only names it.
 */
public interface ResizeHandler {
}
