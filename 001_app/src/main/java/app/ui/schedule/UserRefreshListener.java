package app.ui.schedule;

import app.ui.menu2.Dropdown;

/**
 * Any dropdown selection re-runs the editor panel's listener.
 */
public class UserRefreshListener implements Dropdown.Callback {
  public final EditorScreen.EditorPanel panel;

  public UserRefreshListener(EditorScreen.EditorPanel panel) {
    this.panel = panel;
  }

  @Override
  public void onSelect() {
    EditorScreen.EditorPanel.getListener(panel).execute();
  }
}
