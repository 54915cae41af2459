package app.ui.view.stub;

import app.feature.capture.Recordable;
import app.font.load.ViewFactory;
import app.layout.wrap.AnimatedLayout;
import app.ui.view.base.ChildPainter;

public class NoopChildPainter<T extends AnimatedLayout> implements ChildPainter<T> {
    public static final ViewFactory.IdentityKey type = new ViewFactory.IdentityKey();
    /**
     * Shared raw-typed instance; it holds no state, so sharing it is harmless.
     */
    public static final NoopChildPainter instance = new NoopChildPainter<>(new NoopChildPainterFactory());

    public NoopChildPainter(ViewFactory viewFactory) {
        // The cached entry for this key must be a NoopChildPainterFactory or the cast throws.
        this((NoopChildPainterFactory) viewFactory.findCached(type));
    }

    public NoopChildPainter(NoopChildPainterFactory noopChildPainterFactory) {
    }

    @Override
    public final int getMaxHeight(int widthSpec) {
        return 0;
    }

    @Override
    public final int getMaxWidth() {
        return 0;
    }

    @Override
    public void layout(Recordable recorder) {
    }

    @Override
    public final int getMinHeight(int widthSpec) {
        return 0;
    }

    @Override
    public final int getMinWidth() {
        return 0;
    }

    @Override
    public void draw(Recordable recorder) {
    }

    @Override
    public void setDelegate(AnimatedLayout delegate) {
    }

    public static class NoopChildPainterFactory implements ViewFactory.Keyed {
        @Override
        public final ViewFactory.IdentityKey getType() {
            return type;
        }
    }

}
