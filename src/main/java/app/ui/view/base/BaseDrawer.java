/*
 * BaseTracker narrowed to StackGroup types; adds no methods of its own.
 */
package app.ui.view.base;

import app.layout.wrap.StackGroup;

public interface BaseDrawer<T extends StackGroup> extends BaseTracker<T> {

}
