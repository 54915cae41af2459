/*
 * Builds and sends the join order for a named world. execute sets DELAY_JOIN before sending. It
 * then creates a JoinRequestAlter from the current account, a player taken from the target session
 * if there is one, and the user identity if the session has one. The order is queued on the alter
 * queue, and JoinCallback2 receives the result.
 */
package app.game.session2;

import app.account.status.Account;
import app.account.status.User;
import app.cache.report.ReportFlow.ReportFlowActions;
import app.game.session.WorldManager;
import app.network.managers.CachingSource;
import app.transport.session.SessionInfo;
import game.world.load.alter.AlterBase;
import game.world.load.alter.AlterHandler;

public class JoinTask2 implements ReportFlowActions {
  public final GameSession owner;
  public final String worldName;
  public final SessionInfo target;

  public JoinTask2(GameSession owner, String worldName, SessionInfo target) {
    this.owner = owner;
    this.worldName = worldName;
    this.target = target;
  }

  @Override
  public void execute() {
    owner.setState(GameSession2.GameState.DELAY_JOIN);
    User user = null;
    // Without an identity, the join goes out with a null user.
    if (((CachingSource)owner.getChatState().getSource()).getSession().hasIdentity()) {
      user = ((CachingSource)owner.getChatState().getSource()).getSession().getUserId();
    }
    String name = worldName;
    WorldManager source = GameSession.getAlterQueue(owner);
    // This local named target shadows the field, so the field is read below through this.target.
    JoinCallback2 target = new JoinCallback2(this);
    AlterHandler handler = GameSession.getInputApplier(owner);
    Account account = ((CachingSource)owner.getChatState().getSource()).getSession().getAccount();
    SessionInfo t = this.target;
    // With no target session, the player argument is null.
    AlterBase alter = handler.createJoin(account, t != null ? owner.getObjectRegistry(t) : null, user, name);
    source.sendOrders(target, alter, GameSession.isAsync(owner));
  }

  @Override
  public void onCancel() {}
}
