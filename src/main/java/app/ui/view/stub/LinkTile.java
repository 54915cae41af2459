/*
 * Placeholder binder fixed to FlowLayout rather than generic over a bound, so INSTANCE is fully
 * typed. It ignores attach, onRecordableAttached and update, and measures everything as 0.
 * Providers carry this class's TYPE for factory lookup.
 */
package app.ui.view.stub;

import app.ui.view.base.BaseBinder;
import app.layout.wrap.FlowLayout;
import app.font.load.ViewFactory;
import app.font.load.ViewFactory.IdentityKey;
import app.feature.capture.Recordable;

public class LinkTile implements BaseBinder<FlowLayout> {
    public static final IdentityKey TYPE = new IdentityKey();
    /**
     * Built at class load with a fresh Provider, so getting this instance needs no ViewFactory.
     */
    public static final LinkTile INSTANCE = new LinkTile(new Provider());

    public LinkTile(ViewFactory viewFactory) {
        this((Provider) viewFactory.findCached(TYPE));
    }

    public LinkTile(Provider provider) {

    }

    @Override
    public void attach(Recordable recordable) {

    }

    @Override
    public void onRecordableAttached(Recordable recordable) {

    }

    @Override
    public void update(FlowLayout target) {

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
