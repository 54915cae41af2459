/*
 * Layouter narrowed to MinSizeLayout types; adds no methods of its own.
 */
package app.ui.view.base;

import app.layout.wrap.MinSizeLayout;
import app.ui.view.Layouter;

public interface BaseResolver<T extends MinSizeLayout> extends Layouter<T> {

}
