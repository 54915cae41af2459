/*
 * Turns a DefenseDialog's two outcomes into GameScreen updates. A dismiss returns to entry
 * handling, while a chosen element is fetched into the session payload and applied, then its
 * revamp event plays and it is reselected on its tile.
 */
package ai.runner.ui;

import app.game.session2.GameSession2;
import app.civ.Element;
import app.civ.PieceMap;
import app.game.undo.MutableWorld;
import app.game.rules.TileRules;
import app.ui.dialog.DefenseDialog;

/** Listener that applies {@link DefenseDialog} results to the host GameScreen. */
public class CommitEntryHandler implements DefenseDialog.DefenseListener {
  public final GameScreen host;

  public CommitEntryHandler(GameScreen screen) {
    host = screen;
  }

  @Override
  public void onAction() {
    host.onEntry();
  }

  @Override
  public void onDefend(Element element) {
    host.getGame().getPayload().fetchItem(element);
    // The fetched item is applied before the revamp event and the reselection, so both run after
    // the change.
    host.getGame().getPayload().apply();
    host.getGame().getTileRules().eventFor(element, PieceMap.Event.REVAMP).play();
    host.handleSelection(element.getPosition().getTile(), element);
  }
}
