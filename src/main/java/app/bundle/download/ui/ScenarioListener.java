package app.bundle.download.ui;

import app.cache.report.CampaignStarter;
import app.pack.digest.PackDigest;

/**
 * Forwards the pack picked from the campaign to the dialog's listener.
 */
public class ScenarioListener implements CampaignStarter.CampaignCallback {

  public final SelectAction action;

  public ScenarioListener(SelectAction action) {
    this.action = action;
  }

  /**
   * The picked pack is passed to onEdit, not onSelect, of the builder's current listener.
   */
  @Override public void onSelected(PackDigest selected) {
    ScenarioDialog.Builder.getListener(action.builder).onEdit(selected);
  }
}
