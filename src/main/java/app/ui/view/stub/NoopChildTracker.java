/*
 * Serves as a ChildTracker for ZoomOverlayGroup that tracks nothing: measured and unmeasured sizes
 * are all 0, attach and onRecordableAttached are empty, and update ignores the group. The nested
 * factory's only job is to return the class key, and a shared instance is built from a new
 * factory.
 */
package app.ui.view.stub;

import app.feature.capture.Recordable;
import app.font.load.ViewFactory;
import app.layout.wrap.ZoomOverlayGroup;
import app.ui.view.base.ChildTracker;

public class NoopChildTracker<T extends ZoomOverlayGroup> implements ChildTracker<T> {
    public static final ViewFactory.IdentityKey type = new ViewFactory.IdentityKey();
    /**
     * Made directly from a new factory, independent of any ViewFactory cache.
     */
    public static final NoopChildTracker instance = new NoopChildTracker<>(new NoopChildTrackerFactory());

    /**
     * The lookup result only has to pass the cast; it is not used afterwards.
     */
    public NoopChildTracker(ViewFactory viewFactory) {
        this((NoopChildTrackerFactory) viewFactory.findCached(type));
    }

    public NoopChildTracker(NoopChildTrackerFactory noopChildTrackerFactory) {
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
    public void update(ZoomOverlayGroup delegate) {
    }

    public static class NoopChildTrackerFactory implements ViewFactory.Keyed {
        @Override
        public final ViewFactory.IdentityKey getType() {
            return type;
        }
    }

}
