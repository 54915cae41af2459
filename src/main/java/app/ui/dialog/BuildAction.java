/*
 * When its button is clicked, fires a tutorial trigger and passes the panel's current unit to the
 * listener's onUnitRenamed callback. It then clears the panel with a notice.
 */
package app.ui.dialog;

import app.game.config.TutorialScenario;
import app.tutorial.TutorialFactory;
import app.ui.menu2.Button;

/**
 * Reports the panel's unit to the listener for renaming
 */
public class BuildAction extends Button.ClickAdapter {
  public final TileActionPanel padre;
  public final TileActionPanel.TileActionListener renameListener;

  public BuildAction(final TileActionPanel padre, final TileActionPanel.TileActionListener renameListener) {
    this.padre = padre;
    this.renameListener = renameListener;
  }

  @Override
  public void onClick() {
    TutorialFactory.dispatch(TutorialScenario.tutorialTrigger105);
    // The unit is read before the clear step below, so the listener gets what the panel held at
    // click time.
    renameListener.onUnitRenamed(TileActionPanel.getUnit(padre));
    TileActionPanel.triggerClearWithNotice(padre);
  }
}
