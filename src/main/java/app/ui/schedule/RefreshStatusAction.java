/*
 * Toggle adapter whose click runs the listener read from the editor panel at each click.
 */
package app.ui.schedule;

import app.ui.menu2.ToggleButton2;

public class RefreshStatusAction extends ToggleButton2.CheckedAdapter {
  public final TournamentEditor.EditorPanel panel;

  public RefreshStatusAction(TournamentEditor.EditorPanel panel) {
    this.panel = panel;
  }

  @Override
  public void onClick() {
    TournamentEditor.EditorPanel.getListener(panel).run();
  }
}
