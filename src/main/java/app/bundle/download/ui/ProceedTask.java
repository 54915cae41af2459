package app.bundle.download.ui;

import app.ui.menu2.TextEditor;

/**
 * Forwards the action to the owning bundle list widget.
 */
public class ProceedTask
    extends TextEditor.EditAdapter {
  public final BundleList.BundleListWidget owner;

  public ProceedTask(
      BundleList.BundleListWidget owner) {
    super();
    this.owner = owner;
  }

  /**
   * Every action on the edit adapter clears the owning widget.
   */
  public void onAction() {
    BundleList.BundleListWidget.clearOwner(owner);
  }
}
