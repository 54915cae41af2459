/*
 * Row narrowed to SingleChildAdapterLayout, inheriting depth, breadth, start and end getters.
 */
package app.view.core.state;

public interface Column<T extends app.ui.layout.split.SingleChildAdapterLayout> extends Row<T> {}
