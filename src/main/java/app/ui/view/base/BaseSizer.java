/*
 * BaseTracker narrowed to AbsoluteGroup types; adds no methods of its own.
 */
package app.ui.view.base;

import app.layout.wrap.AbsoluteGroup;

public interface BaseSizer<T extends AbsoluteGroup> extends BaseTracker<T> {

}
