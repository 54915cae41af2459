/*
 * Toggle listener that, when activated, opens BundleLoadDialog with the items of the host panel's
 * store root and the loader's scenario; the string argument is ignored.
 */
package app.bundle.download.ui;

import app.ui.menu2.ToggleButton3;

/** Listener for the "preview" button. */
public class PreviewCallback implements ToggleButton3.ToggleListener {

  public final PreviewLoader loader;

  public PreviewCallback(PreviewLoader loader) {
    this.loader = loader;
  }

  @Override public void onActivate(String result) {
    BundleLoadDialog.show(
        PackDetailsScreen.PackDetailsPanel.getStoreOf(loader.host).getRoot().getItems(),
        loader.scenario);
  }
}
