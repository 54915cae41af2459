/*
 * Painter narrowed to ClickableWidget types; Reader and Writer in this package extend it.
 */
package app.view.core.control;

public interface Buffer2<T extends app.ui.container.Clickable.ClickableWidget> extends app.ui.view.Painter<T> {}
