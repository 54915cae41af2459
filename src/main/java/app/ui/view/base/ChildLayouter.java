/*
 * Joins Layouter and ChildAdapter for ProcessedMinSizeLayout types, adding nothing.
 */
package app.ui.view.base;

import app.layout.wrap.ProcessedMinSizeLayout;
import app.ui.view.Layouter;

public interface ChildLayouter<T extends ProcessedMinSizeLayout> extends Layouter<T>, ChildAdapter<T> {

}
