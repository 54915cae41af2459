/*
 * Pack details callbacks for the download-required dialog's read-only view. Both edit and delete
 * throw RuntimeWrapperException rather than acting, so any such attempt surfaces as an error.
 */
package app.bundle.download.ui;

import app.glyph.error.RuntimeWrapperException;
import app.pack.digest.PackDigest;

/**
 * Just a stub. We shouldn't be able to modify the bundle.
 */
public class ReadOnlyBundleListener implements PackDetailsScreen.PackDetailsCallback {
  public final BundleLoadCallback parent;

  public ReadOnlyBundleListener(BundleLoadCallback p) {
    this.parent = p;
  }

  @Override
  public void onEdit(PackDigest bundle) {
    throw new RuntimeWrapperException("We shouldn't be able to edit the bundle.");
  }

  @Override
  public void onDelete(PackDigest bundle) {
    throw new RuntimeWrapperException("We shouldn't be able to delete the bundle.");
  }
}
