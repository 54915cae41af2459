/*
 * Relays each ZoomLayout scale change to the ViewListener, together with the zoom layer's min and
 * max scale read at call time.
 */
package app.ui.map;

import app.layout.wrap.ZoomLayout;

public class ZoomForwarder implements ZoomLayout.ScaleListener {
    public final MapView view;
    public final MapView.ViewListener listener;

    public ZoomForwarder(MapView view, MapView.ViewListener listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    public void onScaleChanged(float zoom) {
        listener.onViewportChanged(zoom, MapView.getZoomLayer(view).getMinScale(), MapView.getZoomLayer(view).getMaxScale());
    }
}
