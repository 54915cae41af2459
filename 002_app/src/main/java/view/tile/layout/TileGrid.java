package view.tile.layout;

import app.ui.view.base.BaseController;
import app.ui.layout.ContentLayout;
import app.font.load.ViewFactory;
import app.font.load.ViewFactory.IdentityKey;
import app.feature.capture.Recordable;

/**
 * Holds the layout it is given but reports an empty grid: every column, row and index lookup
 * returns 0.
 */
public class TileGrid<T extends ContentLayout> implements BaseController<T> {
    public static final IdentityKey TYPE = new IdentityKey();
    public ContentLayout grid;

    /**
     * The cast fails with a ClassCastException if the factory caches something other than a
     * TypeProvider under TYPE.
     */
    public TileGrid(ViewFactory viewFactory) {
        this((TypeProvider) viewFactory.findCached(TYPE));
    }

    /**
     * The provider is accepted but not kept, so nothing here depends on it being non-null.
     */
    public TileGrid(TypeProvider provider) {}

    @Override
    public void attach(Recordable recordable) {

    }

    @Override
    public void onRecordableAttached(Recordable recordable) {

    }

    @Override
    public void setGrid(ContentLayout grid) {
        this.grid = grid;
    }

    @Override
    public int getColumns() {
        return 0;
    }

    @Override
    public int getRows() {
        return 0;
    }

    @Override
    public int getColumnAt(int index) {
        return 0;
    }

    @Override
    public int getRowAt(int index) {
        return 0;
    }

    @Override
    public boolean isInRange(int column, int row) {
        // Checks against the stored grid rather than getColumns and getRows, so setGrid must run
        // first or this throws NullPointerException.
        return column >= 0 && row >= 0 && column < grid.getW() && row < grid.getHeight();
    }

    /**
     * Keys the cached provider to TYPE, the same key the ViewFactory constructor looks up.
     */
    public static class TypeProvider implements ViewFactory.Keyed {
        @Override
        public final ViewFactory.IdentityKey getType() {
            return TYPE;
        }
    }
}
