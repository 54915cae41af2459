/*
 * Completion callback for the join order sent by JoinTask2. On success it marks the channel's
 * status as JOINED. It then shows a notification prompt whose confirm action, RetryJoinListener,
 * calls onStart on the session. On error it passes the exception to failWith.
 */
package app.game.session2;

import app.game.context.GameContext;
import app.logging.Logs;
import app.login.NotificationPrompt;
import app.network.managers.CachingSource;
import app.render.task.Action;

public class JoinCallback2 extends Action.ThreadSafeAction {
  public final JoinTask2 owner;

  public JoinCallback2(JoinTask2 owner) {
    this.owner = owner;
  }

  @Override
  public void handleDone() {
    Logs.debug("Successfully joined.");

    GameContext channel = GameSession.getChannel(owner.owner);
    channel.getStatusSink().announceStatus().put(Action.JOINED, true);
    NotificationPrompt.showPrompt(new RetryJoinListener(this),
        ((CachingSource)GameSession.getChannel(owner.owner).getNetwork().getBaseManager()).getUserId(), GameSession.getChannel(owner.owner).getSettings(), owner.owner.getChatState().getProvider().getPage());
  }

  @Override
  public void handleError(Exception e) {
    GameSession.failWith(owner.owner, e, true);
  }
}
