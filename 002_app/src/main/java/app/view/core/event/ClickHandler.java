package app.view.core.event;

/**
 * Marker for the part that ViewModel hands out through getClickHandler; ViewModel only names it.
 */
public interface ClickHandler {
}
