/*
 * Works out a badge count on each tick, then shows it as numeric text, or resets the label when it
 * is zero. The count adds one for an empty session document, counts from the player's own loader
 * and page cache, counts for the player's team, and, when AccessRules allows, counts for the
 * CREW_REMINDER entry. Each source is refreshed before it is read. The own and team parts are left
 * out while the controls' visible flag is set.
 */
package app.login;

import app.account.status.Doc;
import app.account.status.TeamMember;
import app.account.status.User;
import app.accessrules.AccessRules;
import app.cache.pages.PageCache;
import app.feature.capture.Clock;
import app.network.managers.CachingSource;
import app.ui.container.Widget;
import app.ui.menu2.TextLabel2;
import app.view.core.control.Slot;
import wall.cache.WallSession;

public class PolicyPanel extends TextLabel2 {
   /**
    * Cast to AbstractSessionHandler.SessionContext on every access; the cast throws if the
    * controls object does not implement it.
    */
   public final ControlsComponent.ControlsImpl controls;

   public PolicyPanel(ControlsComponent.ControlsImpl controls, Slot slot, Widget parent) {
      super(slot, parent);
      this.controls = controls;
   }

   @Override
   public void tick(Clock clock) {
      super.tick(clock);
      long missingDocumentCount = 0L;
      if (((AbstractSessionHandler.SessionContext)this.controls).getConnection().getNetwork().getBaseManager().isLoggedIn() && ((AbstractSessionHandler.SessionContext)this.controls).getConnection().getNetwork().getBaseManager() != null) {
         Doc document = ((AbstractSessionHandler.SessionContext)this.controls).getConnection().getNetwork().getBaseManager().getSessionState();
         // Adds exactly one when a session document exists but holds no value; a missing or filled
         // document adds nothing.
         if (document != null && document.get() == null) {
            missingDocumentCount = 1L;
         }
      }

      app.cache.loader.PageLoader currentLoader = ((AbstractSessionHandler.SessionContext)this.controls).getConnection().getNetwork().getCookieManager().getDefaultResult();
      // Each source is refreshed with true before its counts are read, the same pattern used for
      // the team and reminder sources below.
      currentLoader.refreshIfStale(true);
      long ownCount;
      // With a valid token the own count is the loader's active count; otherwise it is
      // getTotalBytes.
      if (((CachingSource)currentLoader.getLoader()).getSession().getTokenInfo() != null && ((CachingSource)currentLoader.getLoader()).getSession().getTokenInfo().isValid()) {
         ownCount = currentLoader.getActiveCount();
      } else {
         ownCount = currentLoader.getTotalBytes();
      }
      PageCache currentCache = ((AbstractSessionHandler.SessionContext)this.controls).getConnection().getNetwork().getEventManager().getCache();
      currentCache.evictIfStale(true);
      // Adds the page cache's new-page count to the own count.
      ownCount += currentCache.getNewPageCount();
      ((AbstractSessionHandler.SessionContext)this.controls).getConnection().getNetwork().getRequestManager().getCurrentSession().refreshIfStale(true);
      TeamMember member = ((AbstractSessionHandler.SessionContext)this.controls).getConnection().getNetwork().getBaseManager().getClan();
      long teamCount = 0L;
      User team;
      WallSession<User> wallSession;
      long lastFetchTime;
      app.chat.roster.PageLoader roster;
      app.cache.loader.PageLoader loader;
      PageCache cache;
      // Team counts apply only when the player has a clan entry; with none, teamCount stays 0.
      if (member != null) {
         team = member.getTeam();
         wallSession = ((AbstractSessionHandler.SessionContext)this.controls).getConnection().getNetwork().getBaseManager().getTeamData(team);
         wallSession.refreshIfStale(true);
         lastFetchTime = wallSession.getLastFetchTime();
         roster = ((AbstractSessionHandler.SessionContext)this.controls).getConnection().getNetwork().getBaseManager().getTeamEntry(team);
         roster.refreshIfStale(true);
         // teamCount starts as the wall session's last fetch time plus the roster map size, and
         // then gains the loader's active count and the cache's new-page count.
         teamCount = lastFetchTime + roster.mapSize();
         loader = ((AbstractSessionHandler.SessionContext)this.controls).getConnection().getNetwork().getCookieManager().getOrCreate(team);
         loader.refreshIfStale(true);
         teamCount += loader.getActiveCount();
         cache = ((AbstractSessionHandler.SessionContext)this.controls).getConnection().getNetwork().getEventManager().getOrCreate(team);
         cache.evictIfStale(true);
         teamCount += cache.getNewPageCount();
         ((AbstractSessionHandler.SessionContext)this.controls).getConnection().getNetwork().getRequestManager().getOrCreateSession(team).refreshIfStale(true);
      }

      long reminderCount = 0L;
      // Reminder counts are gathered only when AccessRules.canAccess allows the base manager;
      // otherwise reminderCount stays 0.
      if (AccessRules.canAccess(((AbstractSessionHandler.SessionContext)this.controls).getConnection().getNetwork().getBaseManager())) {
         wallSession = ((AbstractSessionHandler.SessionContext)this.controls).getConnection().getNetwork().getBaseManager().getTeamData(AccessRules.CREW_REMINDER);
         wallSession.refreshIfStale(true);
         lastFetchTime = wallSession.getLastFetchTime();
         loader = ((AbstractSessionHandler.SessionContext)this.controls).getConnection().getNetwork().getCookieManager().getOrCreate(AccessRules.CREW_REMINDER);
         loader.refreshIfStale(true);
         reminderCount = lastFetchTime + loader.getActiveCount();
         cache = ((AbstractSessionHandler.SessionContext)this.controls).getConnection().getNetwork().getEventManager().getOrCreate(AccessRules.CREW_REMINDER);
         cache.evictIfStale(true);
         reminderCount += cache.getNewPageCount();
         ((AbstractSessionHandler.SessionContext)this.controls).getConnection().getNetwork().getRequestManager().getOrCreateSession(AccessRules.CREW_REMINDER).refreshIfStale(true);
      }

      // Example: a missing document of 1, reminders of 2, team of 3 and own of 4 give 10 while the
      // visible flag is clear, and 3 while it is set.
      long total = missingDocumentCount + reminderCount + (ControlsComponent.ControlsImpl.isVisibleFlag(this.controls) ? 0L : teamCount + ownCount);
      // A total of zero resets the label rather than showing 0.
      if (total != 0L) {
         this.setNumericText(total);
      } else {
         this.reset();
      }

   }
}
