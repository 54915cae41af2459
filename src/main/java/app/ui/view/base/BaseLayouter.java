/*
 * BaseTracker narrowed to WeightedLinearLayout types; declares no methods itself.
 */
package app.ui.view.base;

import app.layout.wrap.WeightedLinearLayout;

public interface BaseLayouter<T extends WeightedLinearLayout> extends BaseTracker<T> {

}
