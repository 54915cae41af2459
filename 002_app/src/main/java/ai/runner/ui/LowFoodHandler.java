package ai.runner.ui;

import app.diplomacy.SetupSource;
import app.game.dialog.OptionsPanel;

/**
 * Shows the nation's low-on-food notice through the panel's host.
 */
public class LowFoodHandler implements OptionsPanel.Entry.Callback {
  public final NationStatusPanel presenter;
  
  public LowFoodHandler(NationStatusPanel presenter) {
    this.presenter = presenter;
  }
  
  public void onLowFood() {
    NationStatusPanel.getHost(this.presenter).show(NationStatusPanel.getNation(this.presenter).getAlerts().getNotice(SetupSource.Kind.HolderRef.LOW_ON_FOOD));
  }
}
