package ai.runner.ui;

import app.ui.menu2.Button;
import app.pack.digest.PackLoader;
import app.bundle.download.ui.BundleUploadDialog;
import app.App;
import app.bundle.load.BundleLoader;
import app.brush.shape.Scenario;

/**
 * Click handler for the "Upload..." button — verifies the project, then opens the upload dialog
 * for it.
 */
public class UploadAction extends Button.ClickAdapter {
  public final PartEditorPanel panel;

  public UploadAction(PartEditorPanel editorPanel) {
    panel = editorPanel;
  }

  @Override
  public void onClick() {
    // Upload only opens after verification succeeds; a snapshot of the project's map is packed
    // with its renderer.
    if (PartEditorPanel.checkVerified(panel)) {
      BundleUploadDialog.show(App.getInstance(),
          BundleLoader.getInstance().createDownloadItem(
              Scenario.Snapshot.of(PartEditorPanel.getProject(panel).getMap()),
              PartEditorPanel.getProject(panel).getRenderer()));
    }
  }
}
