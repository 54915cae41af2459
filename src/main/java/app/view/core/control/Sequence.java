/*
 * Measurer and Consumer at once, both narrowed to PushButton types.
 */
package app.view.core.control;

public interface Sequence<T extends app.ui.menu2.PushButton> extends app.ui.view.Measurer<T>, Consumer<T> {}
