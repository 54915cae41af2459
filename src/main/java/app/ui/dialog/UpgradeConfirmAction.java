/*
 * Upgrade click for an EnhancePanel: it dispatches the enhanceDialogClosed tutorial event,
 * dismisses the panel, and then passes the panel's selected Element to onUpgrade. The selection is
 * read only after dismiss returns.
 */
package app.ui.dialog;

import app.game.config.TutorialScenario;
import app.tutorial.TutorialFactory;
import app.ui.menu2.Button;

public class UpgradeConfirmAction extends Button.ClickAdapter {
  public final EnhancePanel panel;
  public final EnhancePanel.UpgradeListener listener;

  public UpgradeConfirmAction(EnhancePanel panel, EnhancePanel.UpgradeListener listener) {
    this.panel = panel;
    this.listener = listener;
  }

  @Override
  public void onClick() {
    TutorialFactory.dispatch(TutorialScenario.enhanceDialogClosed);

    panel.dismiss();
    listener.onUpgrade(EnhancePanel.getSelection(panel));
  }
}
