package app.view.core.event;

/**
 * Marker for the part that ViewModel hands out through getDropHandler; ViewModel only names it.
 */
public interface DropHandler {
}
