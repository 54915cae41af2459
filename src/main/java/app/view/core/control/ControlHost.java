package app.view.core.control;

import app.mesh.layout.Orientation;
import app.ui.menu2.Menu;
import app.ui.view.Measurer;
import app.ui.view.Painter;
import app.ui.view.base.BaseLayouter;

/**
 * Renders a Menu and hands out the renderers of its header, its item list and its items.
 */
public interface ControlHost<T extends Menu> extends Painter<T> {

    Panel getSlot();

    Builder getBatch();

    Bundle getBundle();

    /**
     * Renders the header that sits between the lowering and the raising items.
     */
    interface Panel extends Measurer<Menu.MenuHeader> {
    }

    /**
     * Renders one item; refresh is called after the menu's value changed.
     */
    interface Bundle extends Measurer<Menu.MenuItem> {
        void refresh();
    }

    /**
     * Lays out the item list along the orientation that getLayout gives.
     */
    interface Builder extends BaseLayouter<Menu.MenuItemList> {
        Orientation getLayout();
    }
}
