/*
 * Layout narrowed to PaddedTextLayout, inheriting its left, top, right and bottom getters.
 */
package app.view.core.state;

public interface Canvas<T extends app.ui.layout.split.PaddedTextLayout> extends Layout<T> {}
