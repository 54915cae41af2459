/*
 * Binder narrowed to LabelWidget types, adding no members of its own.
 */
package app.view.core.control;

public interface AdviceSource<T extends app.ui.menu2.LabelWidget> extends app.ui.view.Binder<T> {}
