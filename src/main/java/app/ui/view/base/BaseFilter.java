/*
 * Layouter narrowed to MarginLayout types; adds no methods of its own.
 */
package app.ui.view.base;

import app.layout.wrap.MarginLayout;
import app.ui.view.Layouter;

public interface BaseFilter<T extends MarginLayout> extends Layouter<T> {

}
