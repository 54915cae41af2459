/*
 * Scroller narrowed further to GroupWidget types; declares no methods itself.
 */
package app.ui.view;

import app.ui.container.Group.GroupWidget;

public interface Tracker<T extends GroupWidget> extends Scroller<T> {

}
