/*
 * Joins Measurer and ChildAdapter for ProcessedSizeLayout types, adding nothing.
 */
package app.ui.view.base;

import app.layout.wrap.ProcessedSizeLayout;
import app.ui.view.Measurer;

public interface ChildRenderer<T extends ProcessedSizeLayout> extends Measurer<T>, ChildAdapter<T> {

}
