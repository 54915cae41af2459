/*
 * Handles the connected-users list that syncChat requests in sync mode and sets the two fields
 * that decide whether syncChat loads the list again or starts syncing.
 */
package app.chat.sync;

import app.account.status.User;
import app.clock.sync.DateFormatter;
import app.logging.Logs;
import app.render.task.Callback;

/**
 * Users list callback
 */
public class UserListCallback
    extends Callback<User[]>
{

  /** Parent session */
  public final ChatSession.SessionState owner;

  /** Creates sync callback */
  public UserListCallback(ChatSession.SessionState owner)
  {
    super();
    this.owner = owner;
  }

  @Override
  public void onSuccess(User[] users)
  {
    synchronized (ChatSession.SessionState.getLock(this.owner)) {
      // reset recent users
      ChatSession.SessionState.getRecentItems(this.owner).clear();

      // populate recent users with the loaded list
      for (int k = 0; k < users.length; ++k) {
        ChatSession.SessionState.getRecentItems(this.owner).add(users[k]);
      }

      // Loading true with the load time at the maximum satisfies syncChat's sync branch and blocks
      // reloads until a sync miss resets both.
      ChatSession.SessionState.setLoading(this.owner, true);
      ChatSession.SessionState.setNextLoadTime(this.owner, Long.MAX_VALUE);
    }
  }

  @Override
  public void onError(Exception err)
  {
    Logs.error("Error retrieving users list.", err);

    synchronized (ChatSession.SessionState.getLock(this.owner)) {
      ChatSession.SessionState.setLoading(this.owner, false);
      // A time 30 seconds ahead means syncChat neither loads nor syncs until then, and retries the
      // load after.
      ChatSession.SessionState.setNextLoadTime(this.owner, DateFormatter.now() + 30 * 1000L);
    }
  }
}
