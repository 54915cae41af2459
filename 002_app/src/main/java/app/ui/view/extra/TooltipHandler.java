package app.ui.view.extra;

/**
 * Marker for the part that ViewModel hands out through getTooltipHandler; ViewModel only names it.
 */
public interface TooltipHandler {
}
