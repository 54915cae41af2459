/*
 * Declares nothing beyond Layouter, narrowing its type bound to PaddedContainer.
 */
package app.ui.view;

import app.ui.container.PaddedContainer;

public interface Binder<T extends PaddedContainer> extends Layouter<T> {

}
