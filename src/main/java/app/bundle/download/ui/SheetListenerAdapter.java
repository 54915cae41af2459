/*
 * Relays each loaded PackDigest from the presenter to the BundleList's callback, and drops the
 * result when the owner has no callback set.
 */
package app.bundle.download.ui;

public class SheetListenerAdapter implements app.bundle.download.ui.BundleListPresenter.ResultCallback2 {
    public final app.bundle.download.ui.BundleList owner;

    public SheetListenerAdapter(app.bundle.download.ui.BundleList owner) {
        this.owner = owner;
    }

    @Override
    public void onLoaded(app.pack.digest.PackDigest pack) {
        if (app.bundle.download.ui.BundleList.getCallback(owner) != null) {
            app.bundle.download.ui.BundleList.getCallback(owner).onLoaded(pack);
        }
    }
}
