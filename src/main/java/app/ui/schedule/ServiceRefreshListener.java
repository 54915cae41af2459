/*
 * Dropdown callback whose selection runs the listener read from the editor panel at that moment.
 */
package app.ui.schedule;

import app.ui.menu2.Dropdown;

public class ServiceRefreshListener implements Dropdown.Callback {
  public final TournamentEditor.EditorPanel panel;

  public ServiceRefreshListener(TournamentEditor.EditorPanel panel) {
    this.panel = panel;
  }

  @Override
  public void onSelect() {
    TournamentEditor.EditorPanel.getListener(panel).run();
  }
}
