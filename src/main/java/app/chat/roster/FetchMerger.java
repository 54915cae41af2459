/*
 * Merges one refresh into a PageLoader. Members from cachedItems replace or join the page list,
 * invites from freshItems fill the page map, and the latest handle time advances. Then every
 * callback queued during the load is released. Both outcomes take and null the pending list under
 * the loader's lock, so the next addCallback starts a new load; the callbacks run after the lock
 * is released. clearFirst is set by addCallback when it requested both lists with no time bound.
 */
package app.chat.roster;

import app.account.status.TeamInvite;
import app.account.status.TeamMember;
import app.id.Box;
import app.id.IdList;
import app.clock.sync.DateFormatter;
import app.loader2.Loader2;
import app.render.task.Action;
import java.util.List;

public class FetchMerger extends Action.ThreadSafeAction {
   public final PageLoader manager;
   public final boolean clearFirst;
   public final Loader2.ResultHolder cachedItems;
   public final Loader2.ResultHolder freshItems;

   public FetchMerger(PageLoader manager, boolean clearFirst, Loader2.ResultHolder cachedItems, Loader2.ResultHolder freshItems) {
      this.manager = manager;
      this.clearFirst = clearFirst;
      this.cachedItems = cachedItems;
      this.freshItems = freshItems;
   }

   @Override
   public void handleDone() {
      // A clearing load starts from empty, so entries absent from this answer do not survive.
      if (this.clearFirst) {
         PageLoader.getPages(this.manager).clear();
         PageLoader.getPageMap(this.manager).clear();
      }

      for(int i = 0; (long)i < ((IdList)this.cachedItems.value).size(); ++i) {
         TeamMember resource = (TeamMember)((IdList)this.cachedItems.value).get(i);
         Box.ComparableBox id = resource.getUser();
         boolean replaced = false;

         // This is a linear search by user: a member with the same user is overwritten at its
         // current index; otherwise the new one is appended.
         for(int j = 0; j < PageLoader.getPages(this.manager).size(); ++j) {
            TeamMember existing = (TeamMember)PageLoader.getPages(this.manager).get(j);
            if (id.equals(existing.getUser())) {
               PageLoader.getPages(this.manager).set(j, resource);
               replaced = true;
               break;
            }
         }

         if (!replaced) {
            PageLoader.getPages(this.manager).add(resource);
         }

         // A user who is now a member drops out of the invite map.
         PageLoader.getPageMap(this.manager).remove(resource.getUser());
      }

      for(int i = 0; (long)i < ((IdList)this.freshItems.value).size(); ++i) {
         TeamInvite resource = (TeamInvite)((IdList)this.freshItems.value).get(i);
         // Invites are keyed by user. This loop runs after the member loop, so an invite in this
         // batch re-adds a user just removed above.
         PageLoader.getPageMap(this.manager).put(resource.getUser(), resource);
      }

      // Records whether either scan moved the stored time; only then is it pulled back.
      boolean updated = false;

      for(int i = 0; i < PageLoader.getPages(this.manager).size(); ++i) {
         TeamMember resource = (TeamMember)PageLoader.getPages(this.manager).get(i);
         // The stored time only moves to a later handle, so it ends at the newest handle seen
         // across both collections.
         if (PageLoader.getLatestTime(this.manager) == null || resource.getMemberHandle().isAfter(PageLoader.getLatestTime(this.manager))) {
            PageLoader.setLatestTime(this.manager, resource.getMemberHandle());
            updated = true;
         }
      }

      for(int i = 0; i < PageLoader.getPageMap(this.manager).size(); ++i) {
         TeamInvite resource = (TeamInvite)PageLoader.getPageMap(this.manager).getAt(i);
         if (PageLoader.getLatestTime(this.manager) == null || resource.getMemberHandle().isAfter(PageLoader.getLatestTime(this.manager))) {
            PageLoader.setLatestTime(this.manager, resource.getMemberHandle());
            updated = true;
         }
      }

      // Move the stored time one minute back.
      if (updated && PageLoader.getLatestTime(this.manager) != null) {
         // Example: a newest handle at 1,000,000 ms is stored as 940,000 ms, so the next
         // time-bounded request starts 60,000 ms before the newest handle.
         PageLoader.setLatestTime(this.manager, new DateFormatter(PageLoader.getLatestTime(this.manager).getMillis() - 60000L));
      }

      List toNotify;
      synchronized(PageLoader.getLock(this.manager)) {
         toNotify = PageLoader.getPendingCallbacks(this.manager);
         PageLoader.setPendingCallbacks(this.manager, null);
         // lastRefresh feeds refreshIfStale. lastFetch advances only after a clearing load, so the
         // next clearing load comes once 30 minutes have passed since the previous one.
         PageLoader.setLastRefresh(this.manager, DateFormatter.currentMillis());
         // false removes the extra 60 s that refreshIfStale adds after a failure.
         PageLoader.setRefreshing(this.manager, false);
         if (this.clearFirst) {
            PageLoader.setLastFetch(this.manager, PageLoader.getLastRefresh(this.manager));
         }
      }

      if (toNotify != null) {
         // The pending list is already null here, so a callback that calls addCallback starts a
         // fresh load.
         for(int i = 0; i < toNotify.size(); ++i) {
            ((Action)toNotify.get(i)).onDone();
         }
      }
   }

   @Override
   public void handleError(Exception e) {
      List toNotify;
      synchronized(PageLoader.getLock(this.manager)) {
         toNotify = PageLoader.getPendingCallbacks(this.manager);
         PageLoader.setPendingCallbacks(this.manager, null);
         PageLoader.setLastRefresh(this.manager, DateFormatter.currentMillis());
         // A failed refresh sets refreshing to true, which makes refreshIfStale wait 60 s longer:
         // unforced, 90 s instead of 30 s. lastFetch is not updated.
         PageLoader.setRefreshing(this.manager, true);
      }

      if (toNotify != null) {
         // Every waiter receives the same exception.
         for(int i = 0; i < toNotify.size(); ++i) {
            ((Action)toNotify.get(i)).onError(e);
         }
      }
   }
}
