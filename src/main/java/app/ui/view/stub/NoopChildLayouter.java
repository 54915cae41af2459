/*
 * Gives ChildLayouter a placeholder for ProcessedMinSizeLayout: widths and heights, measured or
 * not, always come back as 0, both recorder callbacks are empty, and update discards its argument.
 * The nested factory's getType returns the class key, and a static instance is made from a fresh
 * factory.
 */
package app.ui.view.stub;

import app.feature.capture.Recordable;
import app.font.load.ViewFactory;
import app.layout.wrap.ProcessedMinSizeLayout;
import app.ui.view.base.ChildLayouter;

public class NoopChildLayouter<T extends ProcessedMinSizeLayout> implements ChildLayouter<T> {
    public static final ViewFactory.IdentityKey type = new ViewFactory.IdentityKey();
    /**
     * Created straight from a new factory, so no ViewFactory cache lookup is involved.
     */
    public static final NoopChildLayouter instance = new NoopChildLayouter<>(new NoopChildLayouterFactory());

    /**
     * The cast checks the cached entry's type, but the result is then ignored.
     */
    public NoopChildLayouter(ViewFactory viewFactory) {
        this((NoopChildLayouterFactory) viewFactory.findCached(type));
    }

    /**
     * The factory argument is unused; instances keep no state.
     */
    public NoopChildLayouter(NoopChildLayouterFactory noopChildLayouterFactory) {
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
    public void update(ProcessedMinSizeLayout delegate) {
    }

    public static class NoopChildLayouterFactory implements ViewFactory.Keyed {
        @Override
        public final ViewFactory.IdentityKey getType() {
            return type;
        }
    }

}
