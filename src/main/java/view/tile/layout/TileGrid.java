/*
 * Controller for IndexedLayout targets that keeps the last layout passed to update and uses it to
 * decide whether a column and row fall inside the grid. Its measurements are not final and return
 * 0, so range checks come from the stored layout, not from measured sizes. It is built from a
 * TypeProvider directly or from one a ViewFactory caches under TYPE.
 */
package view.tile.layout;

import app.ui.view.base.BaseController;
import app.layout.wrap.IndexedLayout;
import app.font.load.ViewFactory;
import app.font.load.ViewFactory.IdentityKey;
import app.feature.capture.Recordable;

public class TileGrid<T extends IndexedLayout> implements BaseController<T> {
    public static final IdentityKey TYPE = new IdentityKey();
    /**
     * Set only by update and read by isInRange; it stays null until the first update.
     */
    public IndexedLayout grid;

    public TileGrid(ViewFactory viewFactory) {
        this((TypeProvider) viewFactory.findCached(TYPE));
    }

    public TileGrid(TypeProvider provider) {}

    @Override
    public void attach(Recordable recordable) {

    }

    @Override
    public void onRecordableAttached(Recordable recordable) {

    }

    @Override
    public void update(IndexedLayout grid) {
        this.grid = grid;
    }

    @Override
    public int getMeasuredWidth() {
        return 0;
    }

    @Override
    public int getMeasuredHeight() {
        return 0;
    }

    @Override
    public int measureWidth(int index) {
        return 0;
    }

    @Override
    public int measureHeight(int index) {
        return 0;
    }

    /**
     * Bounds are half-open: with getW() 3 and getHeight() 2, (2, 1) is true while (3, 0) and (0,
     * 2) are false. A negative column or row short-circuits to false before grid is read, so (-1,
     * 0) returns false even before update.
     */
    public boolean isInRange(int column, int row) {
        // Checks against the stored grid rather than getMeasuredWidth and getMeasuredHeight, so update must run
        // first or this throws NullPointerException.
        return column >= 0 && row >= 0 && column < grid.getW() && row < grid.getHeight();
    }

    public static class TypeProvider implements ViewFactory.Keyed {
        @Override
        public final ViewFactory.IdentityKey getType() {
            return TYPE;
        }
    }
}
