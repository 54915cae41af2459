/*
 * Layouter narrowed to AnimatedLayout types; adds no methods of its own.
 */
package app.ui.view.base;

import app.layout.wrap.AnimatedLayout;
import app.ui.view.Layouter;

public interface ChildPainter<T extends AnimatedLayout> extends Layouter<T> {

}
