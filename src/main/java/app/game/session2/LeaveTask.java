/*
 * Leaves the world when closed. onClose sets DELAY_QUIT, then sends a WorldRequestAlter for the
 * local player's id. LeaveCallback clears JOINED on success and calls failWith on error.
 */
package app.game.session2;

import app.cache.report.JoinGameFlow.JoinGameCallback;

public class LeaveTask implements JoinGameCallback {
  public final GameSession owner;

  public LeaveTask(GameSession owner) {
    this.owner = owner;
  }

  @Override
  public void onClose() {
    owner.setState(GameSession2.GameState.DELAY_QUIT);
    GameSession.getAlterQueue(owner).sendOrders(new LeaveCallback(this), GameSession.getInputApplier(owner).createWorldRequest(owner.getLocalPlayer().id()), GameSession.isAsync(owner));
  }

  @Override
  public void onReady() {}
}
