/*
 * Binder narrowed to IndexedLayout types; adds no methods of its own.
 */
package app.ui.view.base;

import app.layout.wrap.IndexedLayout;
import app.ui.view.Binder;

public interface BaseController<T extends IndexedLayout> extends Binder<T> {


}
