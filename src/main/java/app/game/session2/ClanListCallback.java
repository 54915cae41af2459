/*
 * Finishes a world load once both account batches requested by WorldLoadCallback have arrived.
 * Accounts in cache are registered in the session's object registry by their id. Each account in
 * members is stored in the saved objects under the user at the same position in clanIds. After
 * that, joinState goes back to WorldLoadCallback.finishLoad. The error path skips that call.
 */
package app.game.session2;

import app.account.status.Account;
import app.account.status.User;
import app.id.IdList;
import app.loader2.Loader2;
import app.logging.Logs;
import app.render.task.Action;
import app.transport.session.SessionConnection;

public class ClanListCallback extends Action.ThreadSafeAction {
  public final WorldLoadCallback owner;
  public final Loader2.ResultHolder cache;
  public final IdList.ObjectListCopy clanIds;
  public final Loader2.ResultHolder members;
  public final SessionConnection joinState;

  public ClanListCallback(WorldLoadCallback owner, Loader2.ResultHolder cache,
      IdList.ObjectListCopy clanIds, Loader2.ResultHolder members, SessionConnection joinState) {
    this.owner = owner;
    this.cache = cache;
    this.clanIds = clanIds;
    this.members = members;
    this.joinState = joinState;
  }

  @Override
  public void handleDone() {
    for (long index = 0L; index < ((IdList)((Loader2.Holder)cache).value).size(); index += 1L) {
      Account account = (Account)((IdList)((Loader2.Holder)cache).value).get(index);
      GameSession.getObjectRegistry(owner.owner)
          .put(account.id(), account);
    }

    // members is read by the same index as clanIds, so it must hold one slot per requested user,
    // in request order. A null slot is skipped, and that user gets no saved entry.
    for (int i = 0; i < clanIds.size(); i++) {
      User user = (User)clanIds.get(i);

      Account account = (Account)((IdList)((Loader2.Holder)members).value).get(i);
      if (account != null) {
        GameSession.getSavedObjects(owner.owner).put(user, account);
      }
    }
    owner.finishLoad(joinState);
  }

  @Override
  public void handleError(Exception e) {
    Logs.debug("Error loading user/clan list.", e);
    // No connection is stored here; the phase is set back to the session's current state.
    GameSession.setCurrentPhase(owner.owner, owner.owner.getState());
    GameSession.hasPendingLoad(owner.owner);
  }
}
