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
    // Scenario mode is set before the refresh so the rebuilt part list reflects it.
    PartEditorPanel.getProject(panel).setScenarioMode(true);
    panel.refreshTree();
  }
}
