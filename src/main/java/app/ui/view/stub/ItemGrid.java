/*
 * Child adapter for Widget targets whose measurements are not final, so a subclass may override
 * them to report real sizes. Unlike the tile classes it has no shared INSTANCE; it is built from
 * an ItemTypeProvider directly or from the one a ViewFactory caches under TYPE.
 */
package app.ui.view.stub;

import app.ui.container.Widget;
import app.ui.view.base.ChildAdapter;
import app.font.load.ViewFactory;
import app.font.load.ViewFactory.IdentityKey;
import app.feature.capture.Recordable;

/**
 * Every method is empty or returns 0, and update does not keep the layout it is passed.
 */
public class ItemGrid<T extends Widget> implements ChildAdapter<T> {
    public static final IdentityKey TYPE = new IdentityKey();

    public ItemGrid(ViewFactory viewFactory) {
        // Casts to ItemTypeProvider, so a factory entry cached under TYPE that is of another class
        // throws ClassCastException before delegating.
        this((ItemTypeProvider) viewFactory.findCached(TYPE));
    }

    public ItemGrid(ItemTypeProvider provider) {

    }

    @Override
    public void attach(Recordable recordable) {

    }

    @Override
    public void onRecordableAttached(Recordable recordable) {

    }

    @Override
    public void update(Widget grid) {

    }

    /**
     * Overridable here, unlike the final measurements of the tile classes, so a subclass can
     * return a real width.
     */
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

    public static class ItemTypeProvider implements ViewFactory.Keyed {
        @Override
        public final ViewFactory.IdentityKey getType() {
            return TYPE;
        }
    }
}
