/*
 * Measurer narrowed to Slider types; it declares no members of its own.
 */
package app.view.core.control;

public interface Branch<T extends app.ui.menu2.Slider> extends app.ui.view.Measurer<T> {}
