package app.view.core.event;

/**
 * Counter for a MenuView with helpers for its container, items and entries.
 */
public interface Timer<T extends app.ui.control.MenuView> extends Counter<T> {

    /**
     * Lays out the menu container with an explicit relayout call.
     */
    public interface ContainerLayouter extends app.ui.view.Layouter<app.ui.control.MenuView.MenuContainer> { public void relayout(); }
    /**
     * Measures menu items and is told when one is clicked.
     */
    public interface ItemMeasurer extends app.ui.view.Measurer<app.ui.control.MenuView.MenuItem> { public void onClick(); }
    /**
     * Lays out menu entries and reports their orientation.
     */
    public interface EntryLayouter extends app.ui.view.base.BaseLayouter<app.ui.control.MenuView.MenuEntry> {
        app.mesh.layout.Orientation getOrientation();
    }

    /**
     * The start, end and state getters return the entry layouter, container layouter and item
     * measurer.
     */
    public EntryLayouter getTimerStart();

    public ContainerLayouter getTimerEnd();

    public ItemMeasurer getTimerState();

    // The names the renderers implement these parts by.
    public interface Sizer extends EntryLayouter {}
    public interface Placer extends ContainerLayouter {}
    public interface Renderer extends ItemMeasurer {}
}
