/*
 * When clicked, fires a tutorial trigger and passes the panel's current unit to the listener's
 * onUnitMoved callback. It then clears the panel with a notice.
 */
package app.ui.dialog;

import app.game.config.TutorialScenario;
import app.tutorial.TutorialFactory;
import app.ui.menu2.Button;

/**
 * Reports the panel's unit to the listener
 */
public class BuildClickListener extends Button.ClickAdapter {
  public final TileActionPanel panel;
  public final TileActionPanel.TileActionListener listener;

  public BuildClickListener(final TileActionPanel panel, final TileActionPanel.TileActionListener listener) {
    this.panel = panel;
    this.listener = listener;
  }

  @Override
  public void onClick() {
    TutorialFactory.dispatch(TutorialScenario.tutorialTrigger107);
    // This runs before triggerClearWithNotice, so the unit passed is the one shown when the click
    // happened.
    listener.onUnitMoved(TileActionPanel.getUnit(panel));
    TileActionPanel.triggerClearWithNotice(panel);
  }
}
