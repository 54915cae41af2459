/*
 * Placeholder resolver for MinSizeLayout targets that ignores attach, onRecordableAttached and
 * update, and returns 0 for each size query. Instances are the shared INSTANCE or come from the
 * Provider a ViewFactory caches under TYPE.
 */
package app.ui.view.stub;

import app.ui.view.base.BaseResolver;
import app.layout.wrap.MinSizeLayout;
import app.font.load.ViewFactory;
import app.font.load.ViewFactory.IdentityKey;
import app.feature.capture.Recordable;

public class TextTile<T extends MinSizeLayout> implements BaseResolver<T> {
    public static final IdentityKey TYPE = new IdentityKey();
    public static final TextTile INSTANCE = new TextTile(new Provider());

    public TextTile(ViewFactory viewFactory) {
        this((Provider) viewFactory.findCached(TYPE));
    }

    public TextTile(Provider provider) {

    }

    @Override
    public void attach(Recordable recordable) {

    }

    @Override
    public void onRecordableAttached(Recordable recordable) {

    }

    @Override
    public void update(MinSizeLayout target) {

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

    /**
     * Final and index-blind: any subclass and any index, negative included, give a height of 0.
     */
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
