/*
 * A signal that, on completion, refreshes the owning session through GameSession.refreshSessionOf.
 */
package app.game.session2;

import app.render.task.Signal;

public class RefreshTask extends Signal {
  public final GameSession owner;

  public RefreshTask(GameSession owner) {
    this.owner = owner;
  }

  @Override
  public void onDone() {
    GameSession.refreshSessionOf(owner);
  }
}
