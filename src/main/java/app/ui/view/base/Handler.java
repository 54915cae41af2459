/*
 * Restates BaseListener with the same WrappedLayout bound, adding nothing.
 */
package app.ui.view.base;

import app.layout.wrap.WrappedLayout;

public interface Handler<T extends WrappedLayout> extends BaseListener<T> {

}
