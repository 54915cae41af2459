package app.view.core.event;

/**
 * Marker for the part that ViewModel hands out through getWheelHandler; ViewModel only names it.
 */
public interface WheelHandler {
}
