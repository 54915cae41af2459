/*
 * Acts as a ChildPainter for AnimatedLayout that paints and measures nothing: all four size
 * methods return 0, attach and onRecordableAttached are empty, and update drops the layout it
 * receives. The nested factory exists only to report the class key, and one shared instance is
 * built from it directly.
 */
package app.ui.view.stub;

import app.feature.capture.Recordable;
import app.font.load.ViewFactory;
import app.layout.wrap.AnimatedLayout;
import app.ui.view.base.ChildPainter;

public class NoopChildPainter<T extends AnimatedLayout> implements ChildPainter<T> {
    public static final ViewFactory.IdentityKey type = new ViewFactory.IdentityKey();
    /**
     * Made from a new factory rather than through a ViewFactory, so it does not depend on the
     * cache.
     */
    public static final NoopChildPainter instance = new NoopChildPainter<>(new NoopChildPainterFactory());

    /**
     * A cached entry that is not a NoopChildPainterFactory fails the cast; otherwise the factory
     * is ignored.
     */
    public NoopChildPainter(ViewFactory viewFactory) {
        this((NoopChildPainterFactory) viewFactory.findCached(type));
    }

    public NoopChildPainter(NoopChildPainterFactory noopChildPainterFactory) {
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
    public void update(AnimatedLayout delegate) {
    }

    public static class NoopChildPainterFactory implements ViewFactory.Keyed {
        @Override
        public final ViewFactory.IdentityKey getType() {
            return type;
        }
    }

}
