/*
 * Placeholder scroller for PlacementWidget targets that ignores every lifecycle and update call
 * and measures as zero in both directions. Its Provider reports this class's TYPE, and a
 * ViewFactory constructor resolves that provider before delegating to the provider constructor.
 */
package app.ui.view.stub;

import app.ui.view.base.BaseScroller;
import app.layout.wrap.PlacementWidget;
import app.font.load.ViewFactory;
import app.font.load.ViewFactory.IdentityKey;
import app.feature.capture.Recordable;

public class HoverTile<T extends PlacementWidget> implements BaseScroller<T> {
    public static final IdentityKey TYPE = new IdentityKey();
    /**
     * TYPE is declared above, and static fields initialize in textual order, so TYPE is already
     * set when this instance and its Provider are created.
     */
    public static final HoverTile INSTANCE = new HoverTile(new Provider());

    public HoverTile(ViewFactory viewFactory) {
        this((Provider) viewFactory.findCached(TYPE));
    }

    public HoverTile(Provider provider) {

    }

    @Override
    public void attach(Recordable recordable) {

    }

    @Override
    public void onRecordableAttached(Recordable recordable) {

    }

    @Override
    public void update(PlacementWidget target) {

    }

    @Override
    public final int getMeasuredWidth() {
        return 0;
    }

    @Override
    public final int getMeasuredHeight() {
        return 0;
    }

    @Override
    public final int measureWidth(int index) {
        return 0;
    }

    @Override
    public final int measureHeight(int index) {
        return 0;
    }

    public static class Provider implements ViewFactory.Keyed {
        @Override
        public final IdentityKey getType() {
            return TYPE;
        }
    }
}
