/*
 * Completion callback for a start request. On success it logs, moves the session to the DELAY_INIT
 * phase and calls hasPendingLoad. On error it passes the exception to failWith.
 */
package app.game.session2;

import app.logging.Logs;
import app.render.task.Action;

public class StartCallback extends Action.ThreadSafeAction {
  public final GameSession owner;

  public StartCallback(GameSession a) {
    this.owner = a;
  }

  @Override
  public void handleDone() {
    Logs.debug("Successfully started.");
    GameSession.setCurrentPhase(owner, GameSession2.GameState.DELAY_INIT);
    GameSession.hasPendingLoad(owner);
  }

  @Override
  public void handleError(Exception e) {
    GameSession.failWith(owner, e, true);
  }
}
