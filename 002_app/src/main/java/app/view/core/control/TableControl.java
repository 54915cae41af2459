package app.view.core.control;

/**
 * Marker for the part that ViewModel hands out through getTableControl; ViewModel only names it.
 */
public interface TableControl {
}
