/*
 * Measurer narrowed to WrappedLayout types; adds no methods of its own.
 */
package app.ui.view.base;

import app.layout.wrap.WrappedLayout;
import app.ui.view.Measurer;

public interface BaseListener<T extends WrappedLayout> extends Measurer<T> {


}
