/*
 * Binder narrowed to AnimatedLayout2 types; adds no methods of its own.
 */
package app.ui.view.base;

import app.layout.wrap.AnimatedLayout2;
import app.ui.view.Binder;

public interface BaseLoader<T extends AnimatedLayout2> extends Binder<T> {

}
