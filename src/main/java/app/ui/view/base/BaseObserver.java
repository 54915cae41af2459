/*
 * Layouter narrowed to MarginLayout2 types; adds no methods of its own.
 */
package app.ui.view.base;

import app.layout.wrap.MarginLayout2;
import app.ui.view.Layouter;

public interface BaseObserver<T extends MarginLayout2> extends Layouter<T> {

}
