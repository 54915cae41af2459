/*
 * Adapts PannableView scroll callbacks into ViewListener viewport bounds, expressed as fractions
 * of the content child's size. With a null listener it does nothing.
 */
package app.ui.map;

import app.ui.layout.split.PannableView;

public class BoundsForwarder implements PannableView.ScrollListener {
    public final MapView view;
    public final MapView.ViewListener listener;

    public BoundsForwarder(MapView view, MapView.ViewListener listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    public void onScrolled(int left, int top, int right, int bottom) {
        if (listener != null) {
            int width = view.getContentChild().getW();
            int height = view.getContentChild().getHeight();
            // Example: a width of 2000 and left = 500 give 0.25. The float casts avoid integer
            // division, which would give 0.
            listener.onViewportBounds(left / (float) width, top / (float) height, right / (float) width, bottom / (float) height);
        }
    }
}
