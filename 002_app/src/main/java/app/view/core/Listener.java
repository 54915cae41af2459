package app.view.core;

/**
 * Any T is accepted; this only narrows Drawer to this package's name.
 */
public interface Listener<T> extends app.ui.view.Drawer<T> {}
