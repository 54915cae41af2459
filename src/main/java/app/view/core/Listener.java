package app.view.core;

/**
 * Takes the containers Drawer takes; this only gives Drawer this package's name.
 */
public interface Listener<T extends app.ui.container.ContainerBase> extends app.ui.view.Drawer<T> {}
