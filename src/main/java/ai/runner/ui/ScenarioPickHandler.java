package ai.runner.ui;

import app.ui.layouts.LayoutFactory;
import app.diplomacy.Unit;
import app.ui.PositionedWidget;
import app.ui.dialog.TileInfoPanel;

/** Listener for {@link TileInfoPanel} that shows the chosen unit in the GameScreen's unit controller. */
public class ScenarioPickHandler implements TileInfoPanel.Host {
  public final GameScreen host;

  public ScenarioPickHandler(GameScreen screen) {
    host = screen;
  }

  @Override
  public void onSelected(Unit unit) {
    // The unit is set before the controller becomes the active panel, so it opens showing that
    // unit.
    GameScreen.getUnitController(host).setUnit(unit);
    LayoutFactory.getCachedPanel().setActivePanel(
        GameScreen.getUnitController(host));
    host.tileInfoPanel.refresh();
  }

  @Override
  public void onAction() {
    host.onEntry();
  }
}
