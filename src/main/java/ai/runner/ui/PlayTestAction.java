package ai.runner.ui;

import app.ui.menu2.Button;

/**
 * Click handler for the "Play-Test" button — verifies the project, then notifies the editor
 * listener.
 */
public class PlayTestAction extends Button.ClickAdapter {
  public final PartEditorPanel panel;

  public PlayTestAction(PartEditorPanel editorPanel) {
    panel = editorPanel;
  }

  @Override
  public void onClick() {
    // Nothing is notified when verification fails; verify has already shown the error notice.
    if (PartEditorPanel.checkVerified(panel)) {
      PartEditorPanel.getListener(panel).onDelete();
    }
  }
}
