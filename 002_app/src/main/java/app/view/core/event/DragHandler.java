package app.view.core.event;

/**
 * Marker for the part that ViewModel hands out through getDragHandler; ViewModel only names it.
 */
public interface DragHandler {
}
