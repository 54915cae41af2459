/*
 * Toggle adapter that, on each click, runs whatever listener the editor panel currently holds.
 */
package app.ui.schedule;

import app.ui.menu2.ToggleButton2;

public class StatusRefreshTask extends ToggleButton2.CheckedAdapter {
  public final TournamentEditor.EditorPanel panel;

  public StatusRefreshTask(TournamentEditor.EditorPanel panel) {
    this.panel = panel;
  }

  @Override
  public void onClick() {
    TournamentEditor.EditorPanel.getListener(panel).run();
  }
}
