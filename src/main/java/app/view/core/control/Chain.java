/*
 * Stack narrowed to SinglelineTextField types, inheriting its pick, shift and toggle operations.
 */
package app.view.core.control;

public interface Chain<T extends app.ui.menu2.SinglelineTextField> extends Stack<T> {}
