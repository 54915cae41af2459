package app.bundle.download.ui;

import app.ui.menu2.Button;

/**
 * Re-binds the pack currently shown by the details panel.
 */
public class ReloadTask extends Button.Action {

  public final PackDetailsScreen.PackDetailsPanel host;

  public ReloadTask(PackDetailsScreen.PackDetailsPanel host) {
    this.host = host;
  }

  /**
   * This binds the panel to the pack it already holds, which refreshes the panel's views for that
   * pack.
   */
  @Override public void onClick() {
    PackDetailsScreen.PackDetailsPanel.bindPack(
        host, PackDetailsScreen.PackDetailsPanel.getPack(host));
  }
}
