/*
 * Refreshes the match list on each tick from the view's pool cache. For each new entry at the
 * view's level whose stage time has not passed, it adds or updates a panel; panels whose time has
 * passed are dropped. The remaining panels are sorted, and at most the view's match count of
 * enrollable ones are shown. All state lives on MatchListView and is read or written through its
 * static accessors. The filter stamp tracks the newest entry stamp seen, so entries whose stamps
 * are not after it are skipped on later ticks. When no panel ends up visible, the empty label is
 * shown instead of the item list.
 */
package app.ui.schedule;

import app.autosetup.PoolCache;
import app.clock.sync.DateFormatter;
import app.event.plan.PlanGroup;
import app.event.plan.PlanRecord;
import app.feature.capture.Clock;
import app.id.Box;
import app.layout.wrap.MarginLayout;
import app.ui.state.Visibility;
import app.ui.schedule.MatchListScreen.MatchState;
import app.ui.view.base.BaseFilter;

/**
 * Keeps the match list panels in sync with the cached pool entries on every tick.
 */
public class LobbyRefresher extends MarginLayout {
  /**
   * View whose fields this refresher reads and updates; the view creates the refresher and passes
   * itself in.
   */
  public final MatchListScreen.MatchListView view;

  public LobbyRefresher(MatchListScreen.MatchListView view, BaseFilter baseFilter, int i, int i2, int i3, int i4) {
    super(baseFilter, i, i2, i3, i4);
    this.view = view;
  }

  @Override
  public void tick(Clock clock) {
    // The superclass tick runs first; without a session, as after reset, nothing else happens.
    super.tick(clock);
    PoolCache session = MatchListScreen.MatchListView.getSession(this.view);
    if (session != null) {
      session.refresh(false);
      // One timestamp serves every expiry check in this tick, so all comparisons agree.
      long instant = DateFormatter.now();
      for (long i = 0; i < session.getEntryCount(); i++) {
        PlanGroup cachedData = session.getEntry(i);
        // Only entries newer than the filter stamp are examined; with a null filter, as right
        // after bindSession, every entry is.
        if (MatchListScreen.MatchListView.getFilter(this.view) == null || cachedData.getStamp().isAfter(MatchListScreen.MatchListView.getFilter(this.view))) {
          PlanRecord poolDetails = cachedData.getDetails();
          EnrollmentPanel panel = null;
          // Linear search for an existing panel whose pool id equals the entry id.
          for (int i2 = 0; i2 < MatchListScreen.MatchListView.getItems(this.view).getChildCount(); i2++) {
            EnrollmentPanel childAt = (EnrollmentPanel) MatchListScreen.MatchListView.getItems(this.view).getChildAt(i2);
            if (((Box.ComparableBox) childAt.getPool().id()).equals(cachedData.id())) {
              panel = childAt;
              break;
            }
          }
          // The time of the entry's current stage has already passed
          boolean expired = (MatchListScreen.MatchListView.getMatchState(this.view) == MatchState.OPEN && poolDetails.getStart().getTime() < instant) || (MatchListScreen.MatchListView.getMatchState(this.view) == MatchState.OPENED && poolDetails.getEnd() != null && poolDetails.getEnd().getTime() < instant) || (MatchListScreen.MatchListView.getMatchState(this.view) == MatchState.OPENED_FINISHED && poolDetails.getDeadline() != null && poolDetails.getDeadline().getTime() < instant);
          // A panel is kept or created only when the entry's level equals the view's level and the
          // entry has not expired; otherwise any existing panel for it is removed. Example: state
          // OPEN, start 1000 ms, now 1500 ms, so the entry has expired and its panel goes.
          if (poolDetails.getLevel().equals(MatchListScreen.MatchListView.getInfo(this.view)) && !expired) {
            if (panel == null) {
              // New panels take their base from the view's context under PanelBase.TYPE and report
              // through a callback tied to this refresher.
              panel = new EnrollmentPanel((EnrollmentPanel.PanelBase) this.view.obtain(EnrollmentPanel.PanelBase.TYPE));
              panel.setListener(new ForwardingCallback(this));
              MatchListScreen.MatchListView.getItems(this.view).appendChild(panel);
            }
            // New or existing panels are refreshed with the current host, state and entry.
            panel.update(MatchListScreen.MatchListView.getHost(this.view), MatchListScreen.MatchListView.getMatchState(this.view), cachedData);
          } else if (panel != null) {
            MatchListScreen.MatchListView.getItems(this.view).removeChild(panel);
          }
        }
      }
      // A second pass applies the same expiry test to every panel, including those whose entries
      // the filter skipped. The index advances only when nothing is removed, because a removal
      // shifts later children down.
      int i3 = 0;
      while (i3 < MatchListScreen.MatchListView.getItems(this.view).getChildCount()) {
        EnrollmentPanel childAt2 = (EnrollmentPanel) MatchListScreen.MatchListView.getItems(this.view).getChildAt(i3);
        PlanRecord poolDetails2 = childAt2.getPool().getDetails();
        if ((MatchListScreen.MatchListView.getMatchState(this.view) == MatchState.OPEN && poolDetails2.getStart().getTime() < instant) || ((MatchListScreen.MatchListView.getMatchState(this.view) == MatchState.OPENED && poolDetails2.getEnd() != null && poolDetails2.getEnd().getTime() < instant) || (MatchListScreen.MatchListView.getMatchState(this.view) == MatchState.OPENED_FINISHED && poolDetails2.getDeadline() != null && poolDetails2.getDeadline().getTime() < instant))) {
          MatchListScreen.MatchListView.getItems(this.view).removeChild(childAt2);
        } else {
          i3++;
        }
      }
      // Sorting before visibility is assigned means the first enrollable panels in comparator
      // order take the visible slots.
      MatchListScreen.MatchListView.getItems(this.view).sort(MatchListScreen.MatchListView.getComparator());
      // count starts at the match limit and drops by one for each visible panel. Example: with
      // limit 3 and five enrollable panels, the first three are visible, the last two are hidden,
      // and count ends at 0.
      int count = MatchListScreen.MatchListView.getMatchCount(this.view);
      for (int i4 = 0; i4 < MatchListScreen.MatchListView.getItems(this.view).getChildCount(); i4++) {
        EnrollmentPanel childAt3 = (EnrollmentPanel) MatchListScreen.MatchListView.getItems(this.view).getChildAt(i4);
        if (childAt3.canEnroll() && count > 0) {
          childAt3.setVisibility(Visibility.VISIBLE);
          count--;
        } else {
          childAt3.setVisibility(Visibility.HIDDEN);
        }
      }
      // count below the limit means at least one panel is visible, so the items replace the empty
      // label. With limit 0, count never drops and the empty label stays. The parent checks avoid
      // swapping a child that is already in place.
      if (count < MatchListScreen.MatchListView.getMatchCount(this.view)) {
        if (MatchListScreen.MatchListView.getEmptyLabel(this.view).getParent() != null) {
          MatchListScreen.MatchListView.getRefresher(this.view).setChild(MatchListScreen.MatchListView.getItems(this.view));
        }
      } else if (MatchListScreen.MatchListView.getEmptyLabel(this.view).getParent() == null) {
        MatchListScreen.MatchListView.getRefresher(this.view).setChild(MatchListScreen.MatchListView.getEmptyLabel(this.view));
      }
      // Moves the filter to the latest stamp among the cache entries, so the next tick re-examines
      // only entries with newer stamps.
      for (long i5 = 0; i5 < session.getEntryCount(); i5++) {
        PlanGroup cachedData2 = session.getEntry(i5);
        if (MatchListScreen.MatchListView.getFilter(this.view) == null || cachedData2.getStamp().isAfter(MatchListScreen.MatchListView.getFilter(this.view))) {
          MatchListScreen.MatchListView.setFilter(this.view, cachedData2.getStamp());
        }
      }
    }
  }
}
