package app.view.core.state;

/**
 * Tracks a SelectableGroup and hands out separate listeners for tiles and for selection.
 */
public interface Board<T extends app.ui.layout.split.SelectableGroup> extends app.ui.view.base.BaseTracker<T> {

    /**
     * Measures the group's items and is told when one is clicked.
     */
    public interface BoardTileListener extends app.ui.view.Measurer<app.ui.layout.split.SelectableGroup.SelectableItem> { public void onClick(); }
    /**
     * Tracks the item container rather than single items and lays its buttons out again on request.
     */
    public interface BoardSelectionListener extends app.ui.view.base.BaseTracker<app.ui.layout.split.SelectableGroup.ItemContainer> { public void relayout(); }

    int getWidth();

    int getHeight();

    int getRowCount();

    int getColumnCount();

    /**
     * Gives the selection listener, which is typed to the group's item container.
     */
    public BoardSelectionListener getSelector();

    /**
     * Gives the tile listener, which is typed to single selectable items.
     */
    public BoardTileListener getCursor();

}
