/*
 * BaseTracker narrowed to FlowLayout types; adds no methods of its own.
 */
package app.ui.view.base;

import app.layout.wrap.FlowLayout;

public interface BaseBinder<T extends FlowLayout> extends BaseTracker<T> {

}
