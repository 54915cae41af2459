package app.view.core.control;

/**
 * Unbounded Tracker alias, so any T is accepted.
 */
public interface Source<T> extends app.ui.view.Tracker<T> {}
