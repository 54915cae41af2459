package ai.runner.ui;

import app.ui.menu2.Button;

/**
 * Click handler for the "CP+" button — switches the project into scenario mode and refreshes the
 * part list.
 */
public class CpButtonAction extends Button.ClickAdapter {
  public final PartEditorPanel panel;

  public CpButtonAction(PartEditorPanel editorPanel) {
    panel = editorPanel;
  }

  @Override
  public void onClick() {
    // The copy is added before the refresh so the rebuilt part list shows it.
    PartEditorPanel.getProject(panel).addScenario(true);
    panel.refreshTree();
  }
}
