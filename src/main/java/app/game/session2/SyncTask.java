/*
 * A signal that, on completion, refreshes the owning session through GameSession.refreshSessionOf.
 */
package app.game.session2;

import app.render.task.Signal;

public class SyncTask extends Signal {
  public final GameSession owner;

  public SyncTask(GameSession a) {
    this.owner = a;
  }

  @Override
  public void onDone() {
    GameSession.refreshSessionOf(owner);
  }
}
