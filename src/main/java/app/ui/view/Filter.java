/*
 * Declares nothing beyond Renderer, narrowing its type bound to ContainerView.
 */
package app.ui.view;

import app.ui.container.ContainerView;

public interface Filter<T extends ContainerView> extends Renderer<T> {

}
