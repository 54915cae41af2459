package app.ui.view.stub;

import app.control.base.grid.ItemController;
import app.layout.base.wrap.ItemLayout;
import app.font.load.ViewFactory;
import app.font.load.ViewFactory.IdentityKey;
import app.feature.capture.Recordable;

/**
 * Every method is empty or returns 0, and setGrid does not keep the layout it is passed.
 */
public class ItemGrid<T extends ItemLayout> implements ItemController<T> {
    public static final IdentityKey TYPE = new IdentityKey();

    public ItemGrid(ViewFactory viewFactory) {
        // The factory's cached entry for TYPE must be an ItemTypeProvider, or the cast throws.
        this((ItemTypeProvider) viewFactory.findCached(TYPE));
    }

    /**
     * The provider is not stored, so a null argument changes nothing.
     */
    public ItemGrid(ItemTypeProvider provider) {

    }

    @Override
    public void attach(Recordable recordable) {

    }

    @Override
    public void onRecordableAttached(Recordable recordable) {

    }

    @Override
    public void setGrid(ItemLayout grid) {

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

    /**
     * Its key is TYPE, which links it to the ItemGrid(ViewFactory) lookup.
     */
    public static class ItemTypeProvider implements ViewFactory.Keyed {
        @Override
        public final ViewFactory.IdentityKey getType() {
            return TYPE;
        }
    }
}
