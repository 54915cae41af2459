/*
 * Measurer narrowed to PanelWidget types; adds no methods of its own.
 */
package app.ui.view;

import app.ui.container.Panel.PanelWidget;

public interface Scroller<T extends PanelWidget> extends Measurer<T> {

}
