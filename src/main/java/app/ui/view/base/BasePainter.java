/*
 * Binder narrowed to BufferedPanel types; adds no methods of its own.
 */
package app.ui.view.base;

import app.layout.wrap.BufferedPanel;
import app.ui.view.Binder;

public interface BasePainter<T extends BufferedPanel> extends Binder<T> {

}
