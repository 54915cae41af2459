/*
 * A prompt listener that, on confirm, calls onStart on the session that owns the join task behind
 * the given JoinCallback2.
 */
package app.game.session2;

import app.login.NotificationPrompt.DismissListener;

public class RetryJoinListener implements DismissListener {
  public final JoinCallback2 join;

  public RetryJoinListener(JoinCallback2 join) {
    this.join = join;
  }

  @Override
  public void onConfirm() {
    join.owner.owner.onStart();
  }
}
