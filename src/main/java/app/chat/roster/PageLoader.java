/*
 * Keeps one team's roster for a key: a list of members, plus a map of invites keyed by user, both
 * filled by refreshes that FetchMerger merges in. Callers needing fresh data go through
 * addCallback, which batches them so that one load serves every waiter. load and loadEntry send a
 * change through the UserManager; PageLoadTask or RemovePageTask then patches local state and
 * queues a refresh. lock guards the pending-callback list and the refresh bookkeeping set when a
 * refresh ends.
 */
package app.chat.roster;

import app.account.status.TeamInvite;
import app.account.status.TeamMember;
import app.account.status.User;
import app.account.status.User.UserType;
import app.cache.StringMap;
import app.clock.sync.DateFormatter;
import app.crypto.identity.Role;
import app.loader2.Loader2;
import app.network.managers.DelegatingSource;
import app.render.task.Action;
import app.render.task.RenderThreadGuard;
import java.util.ArrayList;
import java.util.List;

public class PageLoader extends DelegatingSource {
   public final User key;
   /**
    * Holds the newest member or invite handle seen, minus one minute. It is null until the first
    * merge and serves as the lower bound for incremental loads.
    */
   public DateFormatter latestTime;
   public final List<TeamMember> pages;
   public final StringMap<User, TeamInvite> pageMap;
   public final Object lock;
   /**
    * Time in milliseconds of the last finished refresh, success or failure; Long.MIN_VALUE makes
    * the first refreshIfStale call stale.
    */
   public long lastRefresh;
   /**
    * Set by a failed refresh and cleared by a successful one.
    */
   public boolean refreshing;
   /**
    * Time of the last clearing load; once this is more than 30 minutes old, the next load clears
    * and fetches with no time bound.
    */
   public long lastFetch;
   /**
    * Non-null while a load is in flight; holds every callback waiting on it.
    */
   public List<Action> pendingCallbacks;

   public PageLoader(UserManager source, User key) {
      super(source);
      this.latestTime = null;
      this.pages = new ArrayList(128);
      this.pageMap = new StringMap(128);
      this.lock = new Object();
      this.key = key;
      this.lastRefresh = Long.MIN_VALUE;
      this.refreshing = false;
      this.lastFetch = Long.MIN_VALUE;
   }

   public long pageCount() {
      RenderThreadGuard.check();
      return this.pages.size();
   }

   public long mapSize() {
      RenderThreadGuard.check();
      return this.pageMap.size();
   }

   public TeamMember getPage(long offset) {
      RenderThreadGuard.check();
      return this.pages.get((int)offset);
   }

   public TeamInvite getEntry(long offset) {
      RenderThreadGuard.check();
      return this.pageMap.getAt((int)offset);
   }

   public void refreshIfStale(boolean forceRefresh) {
      RenderThreadGuard.check();
      boolean stale;
      synchronized(this.lock) {
         // Example: unforced, after a success, this is stale once the last refresh is over 30 s
         // old; forced, over 300 s. Each window grows by 60 s after a failed refresh. It is never
         // stale while a load is pending.
         stale = this.pendingCallbacks == null && this.lastRefresh < DateFormatter.currentMillis() - (forceRefresh ? 300000L : 30000L) - (this.refreshing ? 60000L : 0L);
      }

      if (stale) {
         // Action.EMPTY only triggers a load; it has nothing to notify.
         this.addCallback(Action.EMPTY);
      }
   }

   public void load(Action callback, User addr, Role state) {
      this.load(callback, addr, state, null);
   }

   public void load(Action callback, User addr, Role state, String name) {
      RenderThreadGuard.check();
      // A null state makes PageLoadTask remove the user's member entry instead of setting a role.
      this.getSource().moveTeamWithName(new PageLoadTask(this, state, addr, name, callback), this.key, addr, state, name);
   }

   public void loadEntry(Action callback, User key) {
      RenderThreadGuard.check();
      // On success, RemovePageTask drops the user's invite and queues a refresh.
      this.getSource().exchangeTeams(new RemovePageTask(this, key, callback), this.key, key);
   }

   public void addCallback(Action callback) {
      RenderThreadGuard.check();
      boolean asyncNeeded = false;
      synchronized(this.lock) {
         List<Action> list = this.pendingCallbacks;
         if (list == null) {
            asyncNeeded = true;
            list = new ArrayList(2);
         }

         list.add(callback);
         this.pendingCallbacks = list;
      }

      // Only the first queued callback starts a load; the others are notified with it.
      if (asyncNeeded) {
         // Example: with lastFetch at Long.MIN_VALUE, as at start or after a failed change,
         // clearFirst is true and both requests pass null instead of latestTime.
         boolean clearFirst = this.lastFetch < DateFormatter.currentMillis() - 1800000L;
         Loader2.ResultHolder cachedItems = new Loader2.ResultHolder();
         Loader2.ResultHolder freshItems = new Loader2.ResultHolder();
         Loader2.RootLoader root = Loader2.RootLoader.createRoot();
         // Both lists are requested with 0 and 64 and the same key, type and time bound;
         // FetchMerger, attached to the same root, reads both holders.
         this.getSource().loadClanMembersChecked(root.toValueFuture(cachedItems), 0L, 64L, this.key, UserType.PEER, clearFirst ? null : this.latestTime);
         this.getSource().loadStatusesFor(root.toValueFuture(freshItems), 0L, 64L, this.key, UserType.PEER, clearFirst ? null : this.latestTime);
         root.attachCallDone(new FetchMerger(this, clearFirst, cachedItems, freshItems));
      }
   }

   /**
    * Static accessors let the task classes in this package read and write the loader's state; each
    * setter returns the value it stored.
    */
   public static List setPendingCallbacks(PageLoader loader, List callbacks) {
      return loader.pendingCallbacks = callbacks;
   }

   public static long setLastRefresh(PageLoader loader, long time) {
      return loader.lastRefresh = time;
   }

   public static boolean setRefreshing(PageLoader loader, boolean value) {
      return loader.refreshing = value;
   }

   public static long setLastFetch(PageLoader loader, long time) {
      return loader.lastFetch = time;
   }

   public static DateFormatter setLatestTime(PageLoader loader, DateFormatter time) {
      return loader.latestTime = time;
   }

   public static List getPages(PageLoader loader) {
      return loader.pages;
   }

   public static StringMap getPageMap(PageLoader loader) {
      return loader.pageMap;
   }

   public static DateFormatter getLatestTime(PageLoader loader) {
      return loader.latestTime;
   }

   public static Object getLock(PageLoader loader) {
      return loader.lock;
   }

   public static List getPendingCallbacks(PageLoader loader) {
      return loader.pendingCallbacks;
   }

   public static long getLastRefresh(PageLoader loader) {
      return loader.lastRefresh;
   }

   public static User getKey(PageLoader loader) {
      return loader.key;
   }

   @Override
   public UserManager getSource() {
      // The constructor only takes a UserManager as its source, which is what this cast expects.
      return (UserManager)super.getSource();
   }
}
