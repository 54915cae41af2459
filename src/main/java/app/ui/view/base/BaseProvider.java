/*
 * Layouter narrowed to RotatedLayout types; adds no methods of its own.
 */
package app.ui.view.base;

import app.layout.wrap.RotatedLayout;
import app.ui.view.Layouter;

public interface BaseProvider<T extends RotatedLayout> extends Layouter<T> {

}
