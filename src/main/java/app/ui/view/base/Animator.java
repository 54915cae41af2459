/*
 * Layouter narrowed to ZoomLayout types; adds no methods of its own.
 */
package app.ui.view.base;

import app.layout.wrap.ZoomLayout;
import app.ui.view.Layouter;

public interface Animator<T extends ZoomLayout> extends Layouter<T> {


}
