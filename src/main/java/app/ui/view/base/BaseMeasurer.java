/*
 * Binder narrowed to BufferedWidget types; adds no methods of its own.
 */
package app.ui.view.base;

import app.layout.wrap.BufferedWidget;
import app.ui.view.Binder;

public interface BaseMeasurer<T extends BufferedWidget> extends Binder<T> {

}
