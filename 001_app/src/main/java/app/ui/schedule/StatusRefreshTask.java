package app.ui.schedule;

import app.ui.menu2.ToggleButton2;

/**
 * A toggle click runs the editor panel's listener.
 */
public class StatusRefreshTask extends ToggleButton2.ClickAction {
  public final EditorScreen.EditorPanel panel;

  public StatusRefreshTask(EditorScreen.EditorPanel panel) {
    this.panel = panel;
  }

  @Override
  public void run() {
    EditorScreen.EditorPanel.getListener(panel).execute();
  }
}
