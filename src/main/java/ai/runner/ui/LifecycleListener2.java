/*
 * Settlement screen listener that calls onEntry on the GameScreen it holds whenever the screen
 * reports an action.
 */
package ai.runner.ui;

import app.ui.dialog.SettlementScreen;

public class LifecycleListener2 implements SettlementScreen.SettlementListener {
  public final GameScreen controller;
  
  public LifecycleListener2(GameScreen controller) {
    this.controller = controller;
  }
  
  @Override
  public void onAction() {
    this.controller.onEntry();
  }
}
