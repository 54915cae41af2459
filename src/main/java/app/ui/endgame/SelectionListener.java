/*
 * Forwards toggle and tap events from the result panel to its host. While the panel has no host,
 * both events are dropped.
 */
package app.ui.endgame;

public class SelectionListener implements ResultPanel.ResultPanelBase.ResultPanelListener {

  @Override
  public void onToggle(boolean active) {
    if (ResultPanel.getHost(owner) != null)
      ResultPanel.getHost(owner).onToggle(active);
  }

  @Override
  public void onTap() {
    if (ResultPanel.getHost(owner) != null)
      ResultPanel.getHost(owner).onTap();
  }

  public SelectionListener(ResultPanel panel) {
    owner = panel;
  }

  public final ResultPanel owner;
}
