package app.view.core.control;

/**
 * Marker for the part that ViewModel hands out through getListControl; ViewModel only names it.
 */
public interface ListControl {
}
