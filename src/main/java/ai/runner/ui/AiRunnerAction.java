package ai.runner.ui;

import app.ui.menu2.Button;

/**
 * Click handler for the "AI Runner" button — notifies the editor listener.
 */
public class AiRunnerAction extends Button.ClickAdapter {
  public final PartEditorPanel panel;

  public AiRunnerAction(PartEditorPanel editorPanel) {
    panel = editorPanel;
  }

  @Override
  public void onClick() {
    // Forwards as onMoveUp, despite the button's name.
    PartEditorPanel.getListener(panel).onMoveUp();
  }
}
