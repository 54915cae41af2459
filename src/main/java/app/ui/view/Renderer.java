/*
 * Declares nothing beyond Listener, narrowing its type bound to Container.
 */
package app.ui.view;

import app.ui.container.Container;

public interface Renderer<T extends Container> extends Listener<T> {

}
