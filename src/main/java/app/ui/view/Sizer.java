/*
 * Measurer narrowed to LabelWidget types; adds no methods of its own.
 */
package app.ui.view;

import app.ui.container.Labelable.LabelWidget;

public interface Sizer<T extends LabelWidget> extends Measurer<T> {

}
