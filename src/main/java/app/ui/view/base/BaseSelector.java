/*
 * Layouter narrowed to AutoSizeWidget types; adds no methods of its own.
 */
package app.ui.view.base;

import app.layout.wrap.AutoSizeWidget;
import app.ui.view.Layouter;

public interface BaseSelector<T extends AutoSizeWidget> extends Layouter<T> {

}
