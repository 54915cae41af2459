/*
 * Adapter for Widget types; Sequence and Timeline combine it with other view interfaces.
 */
package app.view.core.control;

public interface Consumer<T extends app.ui.container.Widget> extends app.ui.view.Adapter<T> {}
