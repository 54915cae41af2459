/*
 * Applies each chat sync result to the owning session state and sets the timing fields that
 * syncChat reads. Success queues incoming messages, updates the recent-users set, stores the new
 * last-update and user count, and clears the error-retry flag; failure sets that flag. Both paths
 * reset the retry time to now and clear the in-flight flag under the state's lock. The
 * consecutive-failure count decides when outage and recovery notices are queued.
 */
package app.chat.sync;

import app.chat.entry.ChatBatch;
import app.chat.entry.ChatEntry;
import app.chat.entry.ChatMessage;
import app.chat.entry.PlainMessage;
import app.chat.entry.SystemMessage;
import app.chat.entry.UserMessage;
import app.chat.roster.UserManager;
import app.clock.sync.DateFormatter;
import app.logging.Logs;
import app.nav.AppContext;
import app.network.managers.CachingSource;
import app.phone.util.PhoneNumberFacade;
import app.render.task.Callback;

/** Chat callback */
public class ChatSyncCallback
    extends Callback<ChatBatch>
{

  /** Parent session */
  public final ChatSession.SessionState owner;
  public boolean firstLoad = true;
  /**
   * Consecutive failures since the last success; for example three failures queue one outage
   * notice, a fourth queues none, and the next success queues the restored notice and resets the
   * count to zero.
   */
  public int errorCount = 0;

  /** Creates sync callback */
  public ChatSyncCallback(ChatSession.SessionState owner)
  {
    super();
    this.owner = owner;
  }

  @Override
  public void onSuccess(ChatBatch response)
  {
    if (firstLoad) {
      // print the usage instructions on first sync success
      firstLoad = false;
      ChatMessage connectedUsersItem = UserMessage.create(ChatMessage.Mode.STAT, null, null, PhoneNumberFacade
          .formatTemplate("ConnectedUsersX[i18n]: Connected Users: {0}",
              new Object[] { response.getCount() }));

      ChatMessage optionMessage = null;
      UserManager user = ((CachingSource) ChatSession.SessionState.getSession(this.owner).getSource()).getSession();
      if (user.hasClan()) {
        optionMessage = UserMessage.create(ChatMessage.Mode.STAT, null, null, PhoneNumberFacade
            .normalize("ChatOptionAvailableAtClanMessage[i18n]: Available: @clan <message>"));
      }

      synchronized (ChatSession.SessionState.getLock(this.owner)) {
        ChatSession.SessionState.getQueue(this.owner).add(connectedUsersItem);
        if (optionMessage != null) {
          ChatSession.SessionState.getQueue(this.owner).add(optionMessage);
        }
      }
    }

    if (errorCount >= 3) {
      ChatMessage item = UserMessage.create(ChatMessage.Mode.HIGH, null, null,
          "ChatIORestoredSML[i18n]: Chat I/O Restored :-D");

      synchronized (ChatSession.SessionState.getLock(this.owner)) {
        ChatSession.SessionState.getQueue(this.owner).add(item);
      }
    }

    // reset error count
    this.errorCount = 0;

    // in server sync mode, a miss means the connected users list gets re-loaded
    if (ChatSession.isSyncEnabled(ChatSession.SessionState.getSession(this.owner))) {
      if (response.isPinned()) {
        Logs.warn("Chat Sync: miss encountered, i.e. we re-load the connected users list.");
      }
    }

    synchronized (ChatSession.SessionState.getLock(this.owner)) {
      // on a miss, allow the users list to be re-loaded after 10 seconds
      if (response.isPinned()) {
        // On a miss, loading false with the load time 10 seconds ahead stops syncChat in sync mode
        // from both syncing and loading until that time passes, after which it reloads the users
        // list.
        ChatSession.SessionState.setLoading(this.owner, false);
        ChatSession.SessionState.setNextLoadTime(this.owner, DateFormatter.now() + 10 * 1000L);
      }

      // add incoming chat messages to the user's queue
      int k = 0;
      for (int j = response.size(); k < j; ++k) {
        ChatEntry entry = response.getEntry(k);
        if (entry instanceof ChatMessage) {
          if (entry instanceof PlainMessage) {
            // Plain messages add their stored user to the recent set and system messages remove
            // it, which keeps contains() current between full list loads.
            ChatSession.SessionState.getRecentItems(this.owner).add(((PlainMessage) entry).getStoredItem());
          } else if (entry instanceof SystemMessage) {
            ChatSession.SessionState.getRecentItems(this.owner).remove(((SystemMessage) entry).getStoredItem());
          }
          // add the entry to the queue
          ChatSession.SessionState.getQueue(this.owner).add((ChatMessage) entry);
        } else {
          Logs.error("Cannot handle chat sync entry: " + entry);
        }
      }

      // update sync state
      ChatSession.SessionState.setLastUpdate(this.owner, response.getTimestamp());
      ChatSession.SessionState.setEntryCount(this.owner, response.getCount());
      // With the retry time at now, syncChat waits 2 seconds plus 3 ms per connected user before
      // the next sync, e.g. 500 users give 3.5 seconds, or 12 seconds for a heartbeat.
      ChatSession.SessionState.setRetryTime(this.owner, DateFormatter.now());
      ChatSession.SessionState.setPendingSync(this.owner, false);
      // Clearing the in-flight flag is what lets syncChat send the next request; without it no
      // further sync would start.
      ChatSession.SessionState.setSyncInFlight(this.owner, false);
    }
  }

  @Override
  public void onError(Exception ignore)
  {
    if (AppContext.getInstance().isDebug()) {
      Logs.error("Error syncing the chat.", ignore);
    } else {
      Logs.error("Error syncing the chat: " + ignore);
    }
    this.errorCount++;

    // print chat message on third error
    if (this.errorCount == 3) {
      ChatMessage item = UserMessage.create(ChatMessage.Mode.HIGH, null, null,
          "ErrorChatIOBorkedSML[i18n]: Error: Chat I/O Borked :-(");

      synchronized (ChatSession.SessionState.getLock(this.owner)) {
        ChatSession.SessionState.getQueue(this.owner).add(item);
      }
    }

    // enter error-retry mode
    synchronized (ChatSession.SessionState.getLock(this.owner)) {
      ChatSession.SessionState.setRetryTime(this.owner, DateFormatter.now());
      // The retry flag adds 15 seconds to syncChat's due time, so the next attempt comes at least
      // 17 seconds after this failure.
      ChatSession.SessionState.setPendingSync(this.owner, true);
      ChatSession.SessionState.setSyncInFlight(this.owner, false);
    }
  }
}
