/*
 * Selector for Dropdown types that exposes five part helpers: an orientation-aware layouter for
 * item models, a popup layouter, a panel counter, an item measurer and a scroll ruler. The five
 * nested interfaces at the end give each helper a second name.
 */
package app.view.core.control;

public interface Queue<T extends app.ui.menu2.Dropdown> extends app.ui.view.Selector<T> {

    public interface ModelLayouter extends app.ui.view.base.BaseLayouter<app.ui.menu2.Dropdown.ItemModel> {
        app.mesh.layout.Orientation getOrientation();
    }

    public interface PopupLayouter extends app.ui.view.Layouter<app.ui.menu2.Dropdown.PopupLayer> {
        void layoutPopup();
    }

    public interface PanelCounter extends app.view.core.event.Counter<app.ui.menu2.Dropdown.ItemPanel> {}

    public interface ItemMeasurer extends app.ui.view.Measurer<app.ui.menu2.Dropdown.Item> { public void measure(); }
    public interface ScrollRuler extends app.view.core.state.Ruler<app.ui.menu2.Dropdown.Scroller> {}

    public void reset();

    /**
     * getQueue returns the ScrollRuler, getStack the PanelCounter and getHolder the ModelLayouter;
     * go by the return types, not the getter names.
     */
    public ScrollRuler getQueue();
    public PanelCounter getStack();
    public ModelLayouter getHolder();

    /**
     * getChain returns the PopupLayouter and getGroup the ItemMeasurer.
     */
    public PopupLayouter getChain();
    public ItemMeasurer getGroup();

    // The names the renderers implement these parts by.
    public interface Oriented extends ModelLayouter {}
    public interface Animated extends PanelCounter {}
    public interface Positioned extends PopupLayouter {}
    public interface Rendered extends ItemMeasurer {}
    public interface Scrollable extends ScrollRuler {}
}
