/*
 * Click action behind each row button of ScenarioDialog.Builder.createItems. It first fires the
 * optional task. A negative index starts the pack's campaign through CampaignStarter, and
 * ScenarioListener forwards the picked pack to the builder's listener as onEdit. Any other index
 * reports onSelectLevel with the builder's current digest and the stored Count.
 */
package app.bundle.download.ui;

import app.cache.report.CampaignStarter;
import app.id.Count;
import app.render.task.Signal;
import app.ui.dialog2.MenuButton;

/**
 * Selects the level at a non-negative index; a negative index starts the pack's campaign.
 */
public class SelectAction implements MenuButton.ClickListener {

  public final ScenarioDialog.Builder builder;
  public final Signal task;
  public final int index;
  public final Count scenario;

  public SelectAction(ScenarioDialog.Builder builder, Signal task, int index, Count scenario) {
    this.builder = builder;
    this.task = task;
    this.index = index;
    this.scenario = scenario;
  }

  @Override public void onClick() {
    if (task != null) {
      task.onDone();
    }

    if (index < 0) {
      CampaignStarter.startCampaign(
          ScenarioDialog.Builder.getHost(builder),
          ScenarioDialog.Builder.getScenario(builder).getPack().getPackId(),
          new ScenarioListener(this));
    } else {
      ScenarioDialog.Builder.getListener(builder).onSelectLevel(
          ScenarioDialog.Builder.getScenario(builder), scenario);
    }
  }
}
