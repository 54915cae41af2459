/*
 * Row narrowed to SingleChildFrameLayout; Column does the same for adapter layouts.
 */
package app.view.core.state;

public interface Grid<T extends app.ui.layout.split.SingleChildFrameLayout> extends Row<T> {}
