/*
 * Sizes and draws a DualDrawable: update stores the delegate, the four size methods forward to its
 * primary drawable or give 0 when it has none, and attach draws one of its two drawables over the
 * delegate's full width and height. Hit testing always reports false, and the factory passed to
 * the constructor is ignored; it only reports the class key.
 */
package app.ui.view.stub;

import app.feature.capture.Recordable;
import app.font.load.ViewFactory;
import app.layout.wrap.DualDrawable;
import app.ui.state.ActivationState;
import app.ui.view.base.Decorator;

public class ToastRenderer<T extends DualDrawable> implements Decorator<T> {
    public static final ViewFactory.IdentityKey type = new ViewFactory.IdentityKey();

    /**
     * Null until update runs; every size and draw method dereferences it, so update must
     * be called first.
     */
    public DualDrawable delegate;

    public ToastRenderer(ViewFactory viewFactory) {
        this((ToastRendererFactory) viewFactory.findCached(type));
    }

    public ToastRenderer(ToastRendererFactory toastRendererFactory) {
    }

    @Override
    public int getMeasuredWidth() {
        // getPrimary is called twice, once for the check and once for the read; the other size
        // methods do the same.
        if (delegate.getPrimary() != null) {
            return delegate.getPrimary().getWidth();
        } else {
            return 0;
        }
    }

    @Override
    public void update(DualDrawable drawable) {
        this.delegate = drawable;
    }

    @Override
    public int measureWidth(int widthSpec) {
        if (delegate.getPrimary() != null) {
            // The width spec is passed straight to the primary's getCoordinate, and measureHeight
            // passes it to getSpan.
            return delegate.getPrimary().getCoordinate(widthSpec);
        } else {
            return 0;
        }
    }

    @Override
    public int measureHeight(int widthSpec) {
        if (delegate.getPrimary() != null) {
            return delegate.getPrimary().getSpan(widthSpec);
        } else {
            return 0;
        }
    }

    @Override
    public int getMeasuredHeight() {
        if (delegate.getPrimary() != null) {
            return delegate.getPrimary().getHeight();
        } else {
            return 0;
        }
    }

    // Draws the primary drawable unless the delegate is disabled, then the secondary one.
    @Override
    public void attach(Recordable recorder) {
        int width = delegate.getW();
        int height = delegate.getHeight();
        // Only one drawable is drawn per call: any state other than DISABLED uses the primary,
        // DISABLED uses the secondary, and a missing drawable for the chosen branch means nothing
        // is drawn.
        if (delegate.getState() != ActivationState.DISABLED) {
            if (delegate.getPrimary() != null) {
                // Drawn from the origin at the delegate's size, stamped with the recorder's
                // current time.
                delegate.getPrimary().drawRegionWithFlags(recorder, 0, 0, width, height, recorder.timeMillis());
            }
        } else if (delegate.getSecondary() != null) {
            delegate.getSecondary().drawRegionWithFlags(recorder, 0, 0, width, height, recorder.timeMillis());
        }
    }

    @Override
    public boolean isInRange(int x, int y) {
        return false;
    }

    @Override
    public void onRecordableAttached(Recordable recorder) {
    }

    public static class ToastRendererFactory implements ViewFactory.Keyed {
        @Override
        public final ViewFactory.IdentityKey getType() {
            return type;
        }
    }

}
