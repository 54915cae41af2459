/*
 * Cancel click for an EnhancePanel: it dispatches the same enhanceDialogClosed tutorial event as
 * the upgrade button, closes the panel, and only then calls the listener's onAction.
 */
package app.ui.dialog;

import app.game.config.TutorialScenario;
import app.tutorial.TutorialFactory;
import app.ui.menu2.Button;

public class CancelAction2 extends Button.ClickAdapter {
  public final EnhancePanel panel;
  public final EnhancePanel.UpgradeListener listener;

  public CancelAction2(EnhancePanel panel, EnhancePanel.UpgradeListener listener) {
    this.panel = panel;
    this.listener = listener;
  }

  @Override
  public void onClick() {
    TutorialFactory.dispatch(TutorialScenario.enhanceDialogClosed);

    panel.dismiss();
    listener.onAction();
  }
}
