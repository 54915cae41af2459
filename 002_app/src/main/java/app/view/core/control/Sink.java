package app.view.core.control;

/**
 * Unbounded Measurer alias, so any T is accepted.
 */
public interface Sink<T> extends app.ui.view.Measurer<T> {}
