/*
 * Stack narrowed to MultilineTextField types, inheriting its index operations, reset and handle.
 */
package app.view.core.control;

public interface Deque<T extends app.ui.menu2.MultilineTextField> extends Stack<T> {}
