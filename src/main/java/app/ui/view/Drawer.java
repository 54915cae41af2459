/*
 * Joins Adapter and Renderer for ContainerBase types, declaring nothing more.
 */
package app.ui.view;

import app.ui.container.ContainerBase;

public interface Drawer<T extends ContainerBase> extends Adapter<T>, Renderer<T> {
}
