/*
 * Batch narrowed to TitledLabel types, so implementations must also supply getTotal.
 */
package app.view.core.control;

public interface Bundle2<T extends app.ui.menu2.TitledLabel> extends Batch<T> {}
