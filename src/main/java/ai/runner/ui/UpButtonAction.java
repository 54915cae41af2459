package ai.runner.ui;

import app.ui.menu2.Button;

/**
 * Click handler for the ":UP" button — moves the selected part one row up and keeps it selected.
 */
public class UpButtonAction extends Button.ClickAdapter {
  public final PartEditorPanel panel;

  public UpButtonAction(PartEditorPanel editorPanel) {
    panel = editorPanel;
  }

  @Override
  public void onClick() {
    // The index is read before the refresh, because refreshing rebuilds the list and resets the
    // selection.
    int selected = PartEditorPanel.getPartTree(panel).getCheckedIndex();
    PartEditorPanel.getProject(panel).moveSelected(true);
    panel.refreshTree();
    // Reselects the row one above the old index, e.g. row 3 becomes row 2, so the moved part stays
    // selected.
    PartEditorPanel.getPartTree(panel).setSelected(selected - 1);
  }
}
