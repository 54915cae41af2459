/*
 * Measurer narrowed to CheckableWidget types; adds no methods of its own.
 */
package app.ui.view;

import app.ui.container.Checkable.CheckableWidget;

public interface Selector<T extends CheckableWidget> extends Measurer<T> {

}
