/*
 * Layouter narrowed to MaxSizeLayout types; adds no methods of its own.
 */
package app.ui.view.base;

import app.layout.wrap.MaxSizeLayout;
import app.ui.view.Layouter;

public interface BaseUpdater<T extends MaxSizeLayout> extends Layouter<T> {

}
