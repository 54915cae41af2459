/*
 * Plan listener that, when an Estate is chosen, loads the owner's settlement and that Estate into
 * the villager panel, makes the villager panel active in the cached panel and hides the city
 * panel; onAction does nothing.
 */
package app.ui.dialog;

import app.estate.codec.Estate;
import app.ui.layouts.LayoutFactory;

public class ResultListener2 implements CharacteristicsPanel.PlanListener {

  public final SettlementScreen owner;

  public ResultListener2(final SettlementScreen owner) {
    this.owner = owner;
  }

  @Override
  public void onPlanSelected(Estate estate) {
    SettlementScreen.getVillagerPanel(owner).setSelection(SettlementScreen.getSettlement(owner), estate);
    LayoutFactory.getCachedPanel().setActivePanel(SettlementScreen.getVillagerPanel(owner));
    SettlementScreen.getCityPanel(owner).hide();
  }

  @Override
  public void onAction() {
  }
}
