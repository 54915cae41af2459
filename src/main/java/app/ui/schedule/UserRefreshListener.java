/*
 * Dropdown callback that runs the editor panel's current listener whenever an item is selected.
 */
package app.ui.schedule;

import app.ui.menu2.Dropdown;

public class UserRefreshListener implements Dropdown.Callback {
  public final TournamentEditor.EditorPanel panel;

  public UserRefreshListener(TournamentEditor.EditorPanel panel) {
    this.panel = panel;
  }

  @Override
  public void onSelect() {
    TournamentEditor.EditorPanel.getListener(panel).run();
  }
}
