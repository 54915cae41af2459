/*
 * Sorter narrowed to CheckBox types, inheriting its tracker and token helpers unchanged.
 */
package app.view.core.event;

public interface Merger<T extends app.ui.control.CheckBox> extends Sorter<T> {}
