/*
 * Cursor narrowed to PannableView, so it reports insets, range checks and resets.
 */
package app.view.core.state;

public interface Marker<T extends app.ui.layout.split.PannableView> extends Cursor<T> {}
