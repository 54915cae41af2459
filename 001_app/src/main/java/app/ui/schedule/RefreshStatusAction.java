package app.ui.schedule;

import app.ui.menu2.ToggleButton2;

/**
 * Hands a toggle click on to the editor panel's listener.
 */
public class RefreshStatusAction extends ToggleButton2.ClickAction {
  public final EditorScreen.EditorPanel panel;

  public RefreshStatusAction(EditorScreen.EditorPanel panel) {
    this.panel = panel;
  }

  @Override
  public void run() {
    EditorScreen.EditorPanel.getListener(panel).execute();
  }
}
