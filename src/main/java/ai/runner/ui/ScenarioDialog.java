package ai.runner.ui;

import app.game.dialog.GameMenu;

/**
 * Game menu whose actions go to a {@link ScenarioDialogHost}.
 */
public final class ScenarioDialog extends GameMenu {
  public interface ScenarioDialogHost extends GameMenu.MenuListener {
  }

  /**
   * The host receives every menu action of this game menu.
   */
  public ScenarioDialog(ScenarioDialogHost host) {
    super(host);
  }
}
