package ai.runner.ui;

import app.ui.menu2.Button;

/**
 * Click handler for the "DEL" button — removes the selected part, or resets the project when no
 * part is selected.
 */
public class DelButtonAction extends Button.ClickAdapter {
  public final PartEditorPanel panel;

  public DelButtonAction(PartEditorPanel editorPanel) {
    panel = editorPanel;
  }

  @Override
  public void onClick() {
    // A selected version is removed alone; with no selection the whole project is reset.
    if (PartEditorPanel.getProject(panel).getSelectedVersion() != null) {
      PartEditorPanel.getProject(panel).removeSelected();
    } else {
      PartEditorPanel.getProject(panel).reset();
    }
    // Refreshes in both branches so the list never shows a removed part.
    panel.refreshTree();
  }
}
