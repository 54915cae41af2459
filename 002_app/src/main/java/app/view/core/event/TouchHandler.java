package app.view.core.event;

/**
 * Marker for the part that ViewModel hands out through getTouchHandler; ViewModel only names it.
 */
public interface TouchHandler {
}
