package app.view.core;

/**
 * Marker for the part that ViewModel hands out through getRootHandler; ViewModel only names it.
 */
public interface RootHandler {
}
