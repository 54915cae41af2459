/*
 * Options row listener that, when activated, looks up the holder stored under the low-on-food
 * reference in the abilities of the panel's nation. It then asks the panel's host to show that
 * holder, reading both nation and host through NationStatusPanel's static accessors.
 */
package ai.runner.ui;

import app.diplomacy.SetupSource;
import app.game.dialog.OptionsPanel;

public class LowFoodHandler implements OptionsPanel.RowItem.Listener {
  public final NationStatusPanel presenter;
  
  public LowFoodHandler(NationStatusPanel presenter) {
    this.presenter = presenter;
  }
  
  @Override
  public void onActivate() {
    NationStatusPanel.getHost(this.presenter).showNation(NationStatusPanel.getNation(this.presenter).getAbilities().getHolder(SetupSource.HolderRef.LOW_ON_FOOD));
  }
}
