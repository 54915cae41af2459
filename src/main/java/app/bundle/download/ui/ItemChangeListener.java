/*
 * Connects the pack details screen to the bundle list widget. An edit goes to the widget's
 * listener, and a delete removes the bundle from the session library and then asks the widget to
 * reload.
 */
package app.bundle.download.ui;

import app.pack.digest.PackDigest;

/**
 * Handles bundle item events
 */
public class ItemChangeListener implements PackDetailsScreen.PackDetailsCallback {
  public final BundleList.BundleListWidget owner;

  public ItemChangeListener(BundleList.BundleListWidget owner) {
    super();
    this.owner = owner;
  }

  @Override
  public void onEdit(PackDigest bundle) {
    BundleList.BundleListWidget.getListener(owner).editBundle(bundle);
  }

  @Override
  public void onDelete(PackDigest bundle) {
    BundleList.BundleListWidget.getSession(owner).getLibrary().delete(bundle);
    // The reload comes after the delete so that it reads the library after the change.
    BundleList.BundleListWidget.forwardLoadBundles(owner);
  }
}
