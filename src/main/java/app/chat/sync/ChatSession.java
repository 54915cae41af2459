package app.chat.sync;

import app.account.status.Contact;
import app.account.status.TeamMember;
import app.account.status.User;
import app.cache.RingBuffer;
import app.cache.TileSet;
import app.chat.entry.ChatBatch;
import app.chat.entry.ChatEntry;
import app.chat.entry.ChatMessage;
import app.chat.roster.UserManager;
import app.clock.sync.DateFormatter;
import app.id.Box;
import app.logging.Logs;
import app.nav.AppContext;
import app.network.managers.CachingSource;
import app.network.managers.DelegatingSource;
import app.render.task.Callback;

/** Chat channel session */
public final class ChatSession<C extends Box.ComparableBox>
    extends DelegatingSource
{

  /** Chat identifier */
  public final C client;

  /** Channel name */
  public final String channelName;

  /** Session state */
  public final SessionView state;

  /** Server-sync mode on/off */
  public final boolean syncEnabled;

  /** Clan chat on/off */
  public final boolean clanChat;

  /** Returns the session state as the view of this room */
  public SessionView roomView()
  {
    return this.state;
  }

  /** Same as roomView: the channel a message is sent to */
  public SessionView channel()
  {
    return roomView();
  }

  /** Creates session */
  public ChatSession(ChatManager<C> source, C client, String channelName, boolean syncEnabled, boolean clanChat)
  {
    super(source);
    this.client = client;
    this.channelName = channelName;
    this.syncEnabled = syncEnabled;
    this.clanChat = clanChat;
    // The state is built last, once all fields it reads through the session are set.
    this.state = new SessionState<C>(this);
  }

  /** Chat session state */
  static final class SessionState<C extends Box.ComparableBox>
      implements SessionView
  {

    /** Command response callback */
    public final Callback<ChatEntry> commandCallback = new CommandResponseCallback(this);

    /** Message response callback */
    public final Callback<ChatEntry> messageCallback = new MessageResponseCallback(this);

    /** Picture response callback */
    public final Callback<ChatEntry> pictureCallback = new PictureResponseCallback(this);

    /** Audio response callback */
    public final Callback<ChatEntry> audioCallback = new AudioResponseCallback(this);

    /** User list callback */
    public final Callback<User[]> userListCallback = new UserListCallback(this);

    /** Chat sync callback */
    public final Callback<ChatBatch> syncCallback = new ChatSyncCallback(this);

    /** Session state lock */
    public final Object lock;

    /** Hosting session */
    public ChatSession<C> session;

    /** Response queue */
    public RingBuffer<ChatMessage> queue;

    /** Recent connected users */
    public TileSet<User> recentItems;

    /** Set once the users list has been requested or loaded */
    public boolean loading;

    /** Time when we allow to re-load the users list */
    public long nextLoadTime;

    /** Connected users count */
    public int entryCount;

    /** Time from which the next sync is scheduled */
    public long retryTime;

    /** Set after a failed sync, delays the next attempt */
    public boolean pendingSync;

    /** Last-update value of the latest sync response */
    public long lastUpdate;

    /** A sync request is in flight */
    public boolean syncInFlight;

    /** Creates state for the hosting session */
    public SessionState(ChatSession<C> session)
    {
      this.lock = new Object();
      this.session = session;
      // The queue holds incoming messages until the UI drains them with next().
      this.queue = new RingBuffer<ChatMessage>(128);
      this.recentItems = new TileSet<User>(512);
      this.loading = false;
      // Starting at the minimum time makes the first users-list load due at once in sync mode.
      this.nextLoadTime = Long.MIN_VALUE;
      this.entryCount = 0;
      // Starting at now delays the first sync by the normal interval instead of firing at once.
      this.retryTime = DateFormatter.now();
      this.pendingSync = false;
      // The minimum value marks that no sync response has been received yet.
      this.lastUpdate = Long.MIN_VALUE;
      this.syncInFlight = false;
    }

    /** Returns state lock */
    public static Object getLock(SessionState<?> state)
    {
      return state.lock;
    }

    /** Returns response queue */
    public static RingBuffer<ChatMessage> getQueue(SessionState<?> state)
    {
      return state.queue;
    }

    /** Returns recent connected users */
    public static TileSet<User> getRecentItems(SessionState<?> state)
    {
      return state.recentItems;
    }

    /** Returns hosting session */
    public static ChatSession<?> getSession(SessionState<?> state)
    {
      return state.session;
    }

    public static boolean setSyncInFlight(SessionState<?> state, boolean syncInFlight)
    {
      state.syncInFlight = syncInFlight;
      return syncInFlight;
    }

    public static boolean setLoading(SessionState<?> state, boolean loading)
    {
      state.loading = loading;
      return loading;
    }

    public static boolean setPendingSync(SessionState<?> state, boolean pendingSync)
    {
      state.pendingSync = pendingSync;
      return pendingSync;
    }

    public static long setRetryTime(SessionState<?> state, long retryTime)
    {
      state.retryTime = retryTime;
      return retryTime;
    }

    public static long setNextLoadTime(SessionState<?> state, long nextLoadTime)
    {
      state.nextLoadTime = nextLoadTime;
      return nextLoadTime;
    }

    public static long setLastUpdate(SessionState<?> state, long lastUpdate)
    {
      state.lastUpdate = lastUpdate;
      return lastUpdate;
    }

    public static int setEntryCount(SessionState<?> state, int entryCount)
    {
      state.entryCount = entryCount;
      return entryCount;
    }

    @Override
    public String name()
    {
      return ChatSession.getChannelName(this.session);
    }

    @Override
    public UserManager getSettings()
    {
      return ((CachingSource) (this.session.getSource())).getSession();
    }

    @Override
    public User getInfo()
    {
      return ((CachingSource) (this.session.getSource())).getUser();
    }

    @Override
    public void sendCommand(String commandMessage)
    {
      if (commandMessage != null) {
        this.session.getSource().sendCommand(this.commandCallback, ChatSession.getClient(this.session), commandMessage);
      }
    }

    @Override
    public void sendMessage(String chatMessage)
    {
      if (chatMessage != null) {
        this.session.getSource().sendMessage(this.messageCallback, ChatSession.getClient(this.session), chatMessage);
      }
    }

    @Override
    public void sendItemMessage(String chatMessage, User item)
    {
      if (chatMessage != null) {
        this.session.getSource().sendItem(this.messageCallback, ChatSession.getClient(this.session), chatMessage, item);
      }
    }

    @Override
    public void sendMessageTo(String pmid, String chatMessage)
    {
      if (pmid != null) {
        this.session.getSource().sendMessageTo(this.messageCallback, ChatSession.getClient(this.session), pmid,
            chatMessage);
      }
    }

    @Override
    public void syncChat(boolean heartBeat)
    {
      long now = DateFormatter.now();
      // in sync mode, load the users list first when it is due
      if (ChatSession.isSyncEnabled(this.session) && !this.loading && this.nextLoadTime < now) {
        if (AppContext.getInstance().isDebug()) {
          Logs.debug("Chat Sync: loading connected users list.");
        }
        this.loading = true;
        this.session.getSource().loadUsers(this.userListCallback, ChatSession.getClient(this.session));
      }
      // otherwise sync the chat when sync is disabled or the users list is in place
      else if (!ChatSession.isSyncEnabled(this.session) || this.loading && this.nextLoadTime > now) {
        long syncTime;
        boolean syncing;
        boolean inFlight;

        // cache client state in local variables
        synchronized (this.lock) {
          syncTime = this.retryTime;
          // True if a previous chat sync attempt failed and we are in error-retry mode
          syncing = this.pendingSync;
          // True if a chat sync is pending
          inFlight = this.syncInFlight;
        }

        if (!inFlight) {
          long delay;
          if (heartBeat) {
            delay = 12 * 1000L;
          } else {
            // 2 seconds plus 3 milliseconds per connected user
            syncTime += 2 * 1000L;
            // For example, 200 users gives 2000 + 600 = 2600 ms after retryTime; a heartbeat uses
            // a flat 12000 ms.
            delay = 3 * this.entryCount;
          }
          long dueTime = syncTime + delay;
          // If we're in error-retry mode then add 15 seconds
          if ((syncing ? dueTime + (5 + 10) * 1000L : dueTime) < now) {
            // mark the session as syncing
            synchronized (this.lock) {
              // Set before sending, so overlapping calls cannot start a second request.
              this.syncInFlight = true;
            }

            boolean clan = false;
            // Clan scope is included only for an active clan in a clan-enabled session.
            if (ChatSession.isClanChat(this.session)) {
              TeamMember myClan = ((CachingSource) this.session.getSource()).getSession().getClan();
              if (myClan != null) {
                clan = myClan.isActive();
              }
            }

            // fire real sync method with last-update field
            this.session.getSource().requestSync(this.syncCallback, ChatSession.getClient(this.session), this.lastUpdate,
                clan);
          }
        }
      }
    }

    @Override
    public ChatMessage next()
    {
      synchronized (this.lock) {
        // This returns null when the queue is empty, never blocking.
        return (this.queue.size() > 0 ? this.queue.poll() : null);
      }
    }

    @Override
    public boolean contains(User item)
    {
      synchronized (this.lock) {
        return this.recentItems.contains(item);
      }
    }

    @Override
    public int size()
    {
      synchronized (this.lock) {
        return this.entryCount;
      }
    }
  }

  /**
   * Returns session state
   */
  public SessionView getState()
  {
    return this.state;
  }

  /**
   * Returns chat source
   */
  @Override
  public ChatManager<C> getSource()
  {
    // This cast holds because the constructor accepts only a ChatManager as its source.
    return (ChatManager<C>) super.getSource();
  }

  /**
   * Returns chat identifier
   */
  public static <C extends Box.ComparableBox> C getClient(ChatSession<C> session)
  {
    return session.client;
  }

  /**
   * Returns channel name
   */
  public static <C extends Box.ComparableBox> String getChannelName(ChatSession<C> session)
  {
    return session.channelName;
  }

  /**
   * Returns sync-mode indicator
   */
  public static <C extends Box.ComparableBox> boolean isSyncEnabled(ChatSession<C> session)
  {
    return session.syncEnabled;
  }

  /**
   * Returns clan chat indicator
   */
  public static <C extends Box.ComparableBox> boolean isClanChat(ChatSession<C> session)
  {
    return session.clanChat;
  }
}
