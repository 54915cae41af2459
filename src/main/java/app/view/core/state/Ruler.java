/*
 * Cursor narrowed to KineticScroller types; Queue's ScrollRuler builds on it.
 */
package app.view.core.state;

public interface Ruler<T extends app.ui.layout.split.KineticScroller> extends Cursor<T> {}
