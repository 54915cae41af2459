package app.game.launch;

import app.logging.Logs;
import app.render.task.Action;

/**
 * The boot's sign-in of a stored account. The boot never stops on it: both outcomes complete the
 * boot loader's task, an error is only logged.
 */
public class AccountCallback extends Action.ThreadSafeAction {
  public final StateBoot boot;
  public final Action task;

  public AccountCallback(StateBoot boot, Action task) {
    this.boot = boot;
    this.task = task;
  }

  @Override
  public void handleDone() {
    task.onDone();
  }

  @Override
  public void handleError(Exception e) {
    Logs.error("Error signing in the stored account (the boot continues).", e);
    task.onDone();
  }
}
