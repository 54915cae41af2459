/*
 * Painter for Menu types that supplies three helpers: a measurer for the header, an
 * orientation-aware layouter for the item list, and an item measurer with its own measure call.
 */
package app.view.core.control;

public interface Scroller<T extends app.ui.menu2.Menu> extends app.ui.view.Painter<T> {

    public interface HeaderMeasurer extends app.ui.view.Measurer<app.ui.menu2.Menu.MenuHeader> {}
    public interface ListLayouter extends app.ui.view.base.BaseLayouter<app.ui.menu2.Menu.MenuItemList> {
        app.mesh.layout.Orientation getOrientation();
    }
    public interface ItemMeasurer extends app.ui.view.Measurer<app.ui.menu2.Menu.MenuItem> { public void measure(); }

    public HeaderMeasurer getHeaderMeasurer();

    public ListLayouter getListLayouter();

    public ItemMeasurer getItemMeasurer();

}
