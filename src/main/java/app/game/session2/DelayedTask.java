/*
 * A delayed worker that, once ready, hands the owning session to GameSession.submitInputOf.
 */
package app.game.session2;

import app.render.task.DelayedWorker;

public class DelayedTask extends DelayedWorker {
  public final GameSession owner;

  public DelayedTask(GameSession a, long l) {
    super(l);
    this.owner = a;
  }

  @Override
  public void onReady() {
    GameSession.submitInputOf(owner);
  }
}
