package app.game.session2;

import app.logging.Logs;
import app.render.task.Action;

public class LeaveCallback extends Action.ThreadSafeAction {
  public final LeaveTask owner;

  public LeaveCallback(LeaveTask owner) {
    this.owner = owner;
  }

  @Override
  public void handleDone() {
    Logs.debug("Successfully dis-joined.");

    // This puts JOINED to false, the opposite of the value the join callback sets.
    GameSession.getChannel(owner.owner).getStatusSink().announceStatus().put(Action.JOINED, false);
  }

  @Override
  public void handleError(Exception e) {
    GameSession.failWith(owner.owner, e, true);
  }
}
