/*
 * Measurer narrowed to DualDrawable types; adds no methods of its own.
 */
package app.ui.view.base;

import app.layout.wrap.DualDrawable;
import app.ui.view.Measurer;

public interface Decorator<T extends DualDrawable> extends Measurer<T> {

}
