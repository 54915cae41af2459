package app.view.core.event;

/**
 * Marker for the part that ViewModel hands out through getHoverHandler; ViewModel only names it.
 */
public interface HoverHandler {
}
