/*
 * Buffer2 narrowed to ClickableWidget types, declared exactly like Reader in this package.
 */
package app.view.core.control;

public interface Writer<T extends app.ui.container.Clickable.ClickableWidget> extends Buffer2<T> {}
