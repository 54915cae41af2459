/*
 * Drawer narrowed to SingleChildContainer types; adds no methods of its own.
 */
package app.ui.view;

import app.ui.container.SingleChildContainer;

public interface Layouter<T extends SingleChildContainer> extends Drawer<T> {

}
