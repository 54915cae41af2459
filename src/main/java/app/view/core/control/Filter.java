/*
 * Sizer narrowed to TextCaption types, distinct from the app.ui.view.Filter that Screen extends.
 */
package app.view.core.control;

public interface Filter<T extends app.ui.menu2.TextCaption> extends app.ui.view.Sizer<T> {}
