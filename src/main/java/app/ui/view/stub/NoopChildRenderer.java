/*
 * Stands in as a ChildRenderer for ProcessedSizeLayout: it reports zero for every measure and
 * size, isInRange is false for any point, both recorder callbacks do nothing, and update ignores
 * the layout. Its nested factory only returns the class key, and a static instance is built from a
 * fresh factory.
 */
package app.ui.view.stub;

import app.feature.capture.Recordable;
import app.font.load.ViewFactory;
import app.layout.wrap.ProcessedSizeLayout;
import app.ui.view.base.ChildRenderer;

public class NoopChildRenderer<T extends ProcessedSizeLayout> implements ChildRenderer<T> {
    public static final ViewFactory.IdentityKey type = new ViewFactory.IdentityKey();
    /**
     * Built without a ViewFactory, so it needs no cache entry.
     */
    public static final NoopChildRenderer instance = new NoopChildRenderer<>(new NoopChildRendererFactory());

    /**
     * The cached factory is cast and then dropped; a mismatched type fails the cast.
     */
    public NoopChildRenderer(ViewFactory viewFactory) {
        this((NoopChildRendererFactory) viewFactory.findCached(type));
    }

    public NoopChildRenderer(NoopChildRendererFactory noopChildRendererFactory) {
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
    public boolean isInRange(int x, int y) {
        return false;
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
    public void update(ProcessedSizeLayout delegate) {
    }

    public static class NoopChildRendererFactory implements ViewFactory.Keyed {
        @Override
        public final ViewFactory.IdentityKey getType() {
            return type;
        }
    }

}
