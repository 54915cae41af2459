/*
 * BaseListener narrowed to LayoutContainer types; declares no methods itself.
 */
package app.ui.view.base;

import app.layout.wrap.LayoutContainer;

public interface BaseRenderer<T extends LayoutContainer> extends BaseListener<T> {

}
