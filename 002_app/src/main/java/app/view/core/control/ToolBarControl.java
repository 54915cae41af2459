package app.view.core.control;

/**
 * Marker for the part that ViewModel hands out through getToolBarControl; ViewModel only names it.
 */
public interface ToolBarControl {
}
