/*
 * Layouter narrowed to ConstrainedLayout types; adds no methods of its own.
 */
package app.ui.view.base;

import app.layout.wrap.ConstrainedLayout;
import app.ui.view.Layouter;

public interface BaseStopper<T extends ConstrainedLayout> extends Layouter<T> {

}
