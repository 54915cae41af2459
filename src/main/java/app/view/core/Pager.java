package app.view.core;

/**
 * Implementations measure any widget Measurer takes; the type adds no members beyond Measurer.
 */
public interface Pager<T extends app.ui.container.BaseWidget> extends app.ui.view.Measurer<T> {}
