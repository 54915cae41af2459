package app.view.core.event;

/**
 * Counter for a ListMenu; getLimit returns a layouter for its container, not a number.
 */
public interface Limiter<T extends app.ui.control.ListMenu> extends Counter<T> {

    public interface ListLayouter extends app.ui.view.Layouter<app.ui.control.ListMenu.ListMenuContainer> { public void relayout(); }

    public ListLayouter getLimit();

    // The names the renderers implement these parts by.
    public interface PositionerListener extends ListLayouter {}
}
