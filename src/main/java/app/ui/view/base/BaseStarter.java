/*
 * Layouter narrowed to MinSizeLayout2 types; adds no methods of its own.
 */
package app.ui.view.base;

import app.layout.wrap.MinSizeLayout2;
import app.ui.view.Layouter;

public interface BaseStarter<T extends MinSizeLayout2> extends Layouter<T> {

}
