/*
 * Measurer narrowed to ClickableWidget types; adds no methods of its own.
 */
package app.ui.view;

import app.ui.container.Clickable.ClickableWidget;

public interface Painter<T extends ClickableWidget> extends Measurer<T> {

}
