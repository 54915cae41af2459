package ai.runner.ui;

import app.ui.menu2.Button;

/**
 * Click handler for the ":DN" button — moves the selected part one row down and keeps it selected.
 */
public class DnButtonAction extends Button.ClickAdapter {
  public final PartEditorPanel panel;

  public DnButtonAction(PartEditorPanel editorPanel) {
    panel = editorPanel;
  }

  @Override
  public void onClick() {
    // The index is read before the refresh, because refreshing rebuilds the list and resets the
    // selection.
    int selected = PartEditorPanel.getPartTree(panel).getCheckedIndex();
    PartEditorPanel.getProject(panel).moveSelected(false);
    panel.refreshTree();
    // Reselects the row one below the old index, e.g. row 3 becomes row 4, so the moved part stays
    // selected.
    PartEditorPanel.getPartTree(panel).setSelected(selected + 1);
  }
}
