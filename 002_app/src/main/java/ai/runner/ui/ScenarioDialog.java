package ai.runner.ui;

import app.engine.base.services.screens.toolbar.dialogs.menus.GameMenu;

/**
 * Game menu whose actions go to a {@link ScenarioDialogHost}.
 */
public final class ScenarioDialog extends GameMenu {
  public interface ScenarioDialogHost extends GameMenu.Listener {
  }

  /**
   * The host receives every menu action of this game menu.
   */
  public ScenarioDialog(ScenarioDialogHost host) {
    super(host);
  }
}
