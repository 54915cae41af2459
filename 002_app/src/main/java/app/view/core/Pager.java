package app.view.core;

/**
 * Implementations measure any T; the type adds no bound or members beyond Measurer.
 */
public interface Pager<T> extends app.ui.view.Measurer<T> {}
