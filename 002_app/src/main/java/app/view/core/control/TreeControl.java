package app.view.core.control;

/**
 * Marker for the part that ViewModel hands out through getTreeControl; ViewModel only names it.
 */
public interface TreeControl {
}
