/*
 * Layouter narrowed to PlacementWidget types; adds no methods of its own.
 */
package app.ui.view.base;

import app.layout.wrap.PlacementWidget;
import app.ui.view.Layouter;

public interface BaseScroller<T extends PlacementWidget> extends Layouter<T> {

}
