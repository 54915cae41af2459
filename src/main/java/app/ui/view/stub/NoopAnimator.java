/*
 * Supplies an Animator for ZoomLayout that does nothing: every measure and size method returns 0,
 * attach and onRecordableAttached record nothing, and update ignores the layout. A shared instance
 * is built directly from a new factory, and the nested factory only reports the class's key.
 */
package app.ui.view.stub;

import app.feature.capture.Recordable;
import app.font.load.ViewFactory;
import app.layout.wrap.ZoomLayout;
import app.ui.view.base.Animator;

public class NoopAnimator<T extends ZoomLayout> implements Animator<T> {
    public static final ViewFactory.IdentityKey type = new ViewFactory.IdentityKey();
    /**
     * Built without a ViewFactory, so it needs no cache entry.
     */
    public static final NoopAnimator instance = new NoopAnimator<>(new NoopAnimatorFactory());

    /**
     * The looked-up factory is only cast and then ignored; a cached entry of another type fails
     * the cast.
     */
    public NoopAnimator(ViewFactory viewFactory) {
        this((NoopAnimatorFactory) viewFactory.findCached(type));
    }

    public NoopAnimator(NoopAnimatorFactory noopAnimatorFactory) {
    }

    @Override
    public final int measureWidth(int widthSpec) {
        return 0;
    }

    @Override
    public final int getMeasuredHeight() {
        return 0;
    }

    @Override
    public void onRecordableAttached(Recordable recorder) {
    }

    @Override
    public final int measureHeight(int widthSpec) {
        return 0;
    }

    @Override
    public final int getMeasuredWidth() {
        return 0;
    }

    @Override
    public void attach(Recordable recorder) {
    }

    @Override
    public void update(ZoomLayout delegate) {
    }

    public static class NoopAnimatorFactory implements ViewFactory.Keyed {
        @Override
        public final ViewFactory.IdentityKey getType() {
            return type;
        }
    }

}
