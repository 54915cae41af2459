package app.ui.view.extra;

/**
 * Marker for the part that ViewModel hands out through getPopupHandler; ViewModel only names it.
 */
public interface PopupHandler {
}
