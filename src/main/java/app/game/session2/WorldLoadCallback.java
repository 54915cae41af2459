/*
 * Handles the result of loading a world connection. onSuccess collects the identities of the
 * connection's sessions that are not yet in the object registry. If none are missing, it calls
 * finishLoad at once. Otherwise it requests memberships and profiles for those users into two
 * result holders and lets ClanListCallback fill the caches before calling finishLoad. finishLoad
 * stores the connection, clears the parent and active sessions, then refreshes the session. On
 * error, the phase is reset to the session's current state.
 */
package app.game.session2;

import app.account.status.User;
import app.id.IdList;
import app.loader2.Loader2;
import app.logging.Logs;
import app.network.managers.CachingSource;
import app.render.task.Callback;
import app.transport.session.SessionConnection;
import app.transport.session.SessionInfo;

public class WorldLoadCallback extends Callback.Adapter<SessionConnection> {
  public final GameSession owner;

  public WorldLoadCallback(GameSession owner) {
    this.owner = owner;
  }

  public final void finishLoad(SessionConnection connection) {
    Logs.debug("Loading world completed!");

    GameSession.setConnection(owner, connection);
    GameSession.setParentSession(owner, (SessionInfo)null);
    GameSession.setActiveSession(owner, (GameSession2.Provider)null);
    GameSession.refreshSessionOf(owner);
  }

  @Override
  public void onSuccess(SessionConnection connection) {
    // Check local cache of all linked accounts
    IdList.ObjectListCopy playerIds = null;
    for (int i = 0; i < connection.getSessionCount(); i++) {
      SessionInfo info = connection.getSession(i);
      if (info != null) {
        User user = info.getIdentity();
        if ((user != null) && (!GameSession.getObjectRegistry(owner).containsKey(user))) {
          // The list is created only when the first missing user is found, so a null list means
          // every identity is already cached. Example: sessions [null, cached A, new B] leave a
          // list holding only B.
          if (playerIds == null) {
            playerIds = new IdList.ObjectListCopy(4L);
          }
          playerIds.add(user);
        }
      }
    }

    // If there are un-cached users, load the users and their clans
    if (playerIds != null) {
      Loader2.ResultHolder cache = new Loader2.ResultHolder();
      Loader2.ResultHolder members = new Loader2.ResultHolder();
      Loader2.RootLoader context = Loader2.RootLoader.createRoot();
      CachingSource source = (CachingSource) GameSession.getWorldHolderOf(owner).getSource();
      source.getSession().loadMembershipsFor(context.toValueFuture(cache), playerIds);
      source.getSession().loadProfilesFor(context.toValueFuture(members), playerIds);
      context.loadData(new ClanListCallback(this, cache, playerIds, members, connection));
    } else {
      finishLoad(connection);
    }
  }

  @Override
  public void onError(Exception e) {
    Logs.debug("Error loading latest world.", e);

    GameSession.setCurrentPhase(owner, owner.getState());
    GameSession.hasPendingLoad(owner);
  }
}
