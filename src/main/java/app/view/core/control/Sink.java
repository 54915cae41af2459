package app.view.core.control;

/**
 * Measurer alias, so any widget Measurer takes is accepted.
 */
public interface Sink<T extends app.ui.container.BaseWidget> extends app.ui.view.Measurer<T> {}
