/*
 * Passes a PackMapView presenter's ready event on to the PackMapView's listener, and skips it when
 * no listener is set.
 */
package app.ui.schedule;

public class DismissListener
        implements PackMapView.PresenterBase.ReadyCallback {
    public final PackMapView owner;

    public DismissListener(final PackMapView owner) {
        this.owner = owner;
    }

    @Override
    public void onReady() {
        if (PackMapView.getListener(owner) != null)
            PackMapView.getListener(owner).onReady();
    }
}
