/*
 * Turns a RestorePanel's two outcomes into GameScreen updates. A dismiss returns to entry
 * handling, while a selected element is finished in the session payload and applied, then its
 * revamp event plays and it is reselected on its tile.
 */
package ai.runner.ui;

import app.game.session2.GameSession2;
import app.civ.Element;
import app.civ.PieceMap;
import app.game.undo.MutableWorld;
import app.game.rules.TileRules;
import app.ui.dialog.RestorePanel;

/** Listener that applies {@link RestorePanel} results to the host GameScreen. */
public class ParamEditHandler implements RestorePanel.Listener {
  public final GameScreen host;

  public ParamEditHandler(GameScreen screen) {
    host = screen;
  }

  @Override
  public void onSelect(Element element) {
    host.getGame().getPayload().finishItem(element);
    // The finished item is applied before the revamp event and the reselection, so both run after
    // the change.
    host.getGame().getPayload().apply();
    host.getGame().getTileRules().eventFor(element, PieceMap.Event.REVAMP).play();
    host.handleSelection(element.getPosition().getTile(), element);
  }

  @Override
  public void onAction() {
    host.onEntry();
  }
}
