/*
 * Drawer narrowed to GuiGroup types; several base interfaces build on it.
 */
package app.ui.view.base;

import app.layout.wrap.GuiGroup;
import app.ui.view.Drawer;

public interface BaseTracker<T extends GuiGroup> extends Drawer<T> {


}
