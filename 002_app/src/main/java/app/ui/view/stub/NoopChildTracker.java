package app.ui.view.stub;

import app.feature.capture.Recordable;
import app.font.load.ViewFactory;
import app.layout.wrap.ZoomOverlayGroup;
import app.ui.view.base.ChildTracker;

public class NoopChildTracker<T extends ZoomOverlayGroup> implements ChildTracker<T> {
    public static final ViewFactory.IdentityKey type = new ViewFactory.IdentityKey();
    /**
     * Shared raw-typed instance; having no fields, it can serve every parent.
     */
    public static final NoopChildTracker instance = new NoopChildTracker<>(new NoopChildTrackerFactory());

    public NoopChildTracker(ViewFactory viewFactory) {
        // Relies on the factory cached under this key being a NoopChildTrackerFactory; otherwise
        // the cast throws.
        this((NoopChildTrackerFactory) viewFactory.findCached(type));
    }

    public NoopChildTracker(NoopChildTrackerFactory noopChildTrackerFactory) {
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
    public void setDelegate(ZoomOverlayGroup delegate) {
    }

    public static class NoopChildTrackerFactory implements ViewFactory.Keyed {
        @Override
        public final ViewFactory.IdentityKey getType() {
            return type;
        }
    }

}
