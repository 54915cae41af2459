/*
 * Refreshes a session's room list on each layout tick, keeping all state on the owning
 * SessionPresenterImpl through its static accessors. After the MarginLayout tick it refreshes the
 * owner's PoolCache. For each page newer than the owner filter, it finds the SummaryPresenter
 * whose summary id matches and then adds and binds it or removes it, based on the page's plan. It
 * then refreshes every room and sorts the group. Only as many enabled rooms as the slot limit are
 * shown, and the container switches between the room group and the list view. Last, it moves the
 * owner filter forward, so later ticks only look at newer pages.
 */
package app.ui.schedule;

import app.autosetup.PoolCache;
import app.event.plan.EventPlan;
import app.event.plan.PlanSlot;
import app.layout.wrap.MarginLayout;
import app.ui.schedule.SessionPresenter.SessionPresenterImpl;
import app.ui.state.Visibility;
import app.ui.view.base.BaseFilter;
import app.feature.capture.Clock;
import app.clock.sync.DateFormatter;

public class RoomListRefresher extends MarginLayout {

    public RoomListRefresher(SessionPresenterImpl owner, BaseFilter filter, int interval, int startTime, int endTime, int margin) {
        // All layout parameters go to MarginLayout unchanged; this class only adds owner.
        super(filter, interval, startTime, endTime, margin);
        this.owner = owner;
    }


    public final SessionPresenterImpl owner;


    @Override
    public void tick(Clock now) {
        super.tick(now);
        // With no cache, only the superclass tick runs and nothing below changes.
        PoolCache scoreHistory = SessionPresenterImpl.getCache(owner);

        if (scoreHistory != null) {
            scoreHistory.refresh(false);

            DateFormatter.init();
            for (int i = 0; i < scoreHistory.getPageCount(); i++) {

                PlanSlot record = scoreHistory.getPage(i);
                // While the owner filter is null, every page passes; after that a page passes only
                // if its prizes value isAfter the filter.
                if (SessionPresenterImpl.getOwnerFilter(owner) == null || record.getPrizes().isAfter(SessionPresenterImpl.getOwnerFilter(owner))) {
                    EventPlan res = record.getPlan();

                    SummaryPresenter added = null;
                    // Linear search of the group by summary id; the first match is used.
                    for (int k = 0; k < SessionPresenterImpl.getGroup(owner).getChildCount(); k++) {
                        SummaryPresenter room = (SummaryPresenter) SessionPresenterImpl.getGroup(owner).getChildAt(k);
                        if (room.getSummary().id().equals(record.id())) {
                            added = room;
                            break;
                        }
                    }

                    // A room is kept only when the plan type equals the owner's session value, the
                    // plan is published, and getTurnLimit is below getEndMillis. For example, a
                    // turn limit of 3 with an end of 5 is kept, while 5 and 5 is removed. A
                    // matching room is reused and rebound, and a missing one is created and
                    // appended.
                    if (res.getType().equals(SessionPresenterImpl.getSession(owner)) && res.isPublished() && res.getTurnLimit() < res.getEndMillis()) {
                        if (added == null) {
                            added = new SummaryPresenter(
                                    (SummaryPresenter.Model) owner.obtain(SummaryPresenter.Model.TYPE)
                            );
                            SessionPresenterImpl.getGroup(owner).appendChild(added);
                        }
                        added.bind(SessionPresenterImpl.getSessionContext(owner), record);
                    }
                    else {
                        if (added != null) {
                            SessionPresenterImpl.getGroup(owner).removeChild(added);
                        }
                    }
                }
            }
            // Every child is refreshed, including rooms whose pages were not newer than the filter
            // on this tick.
            for (int i = 0; i < SessionPresenterImpl.getGroup(owner).getChildCount(); i++) {
                SummaryPresenter room = (SummaryPresenter) SessionPresenterImpl.getGroup(owner).getChildAt(i);

                room.refreshIfChanged();

            }

            // Sorting before the visibility pass lets the earliest rooms take the limited slots.
            SessionPresenterImpl.getGroup(owner).sort(SessionPresenterImpl.getRoomOrder());
            // Only the first rooms up to the slot limit are shown
            int j = SessionPresenterImpl.getSlotLimit(owner);
            // For example, with a limit of 3 and five enabled rooms, the first three after sorting
            // are visible and the other two hidden; disabled rooms are always hidden.
            for (int i = 0; i < SessionPresenterImpl.getGroup(owner).getChildCount(); i++) {
                SummaryPresenter room = (SummaryPresenter) SessionPresenterImpl.getGroup(owner).getChildAt(i);
                if (room.isEnabled() && j > 0) {
                    room.setVisibility(Visibility.VISIBLE);
                    j--;
                }
                else {
                    room.setVisibility(Visibility.HIDDEN);
                }
            }
            // j below the limit means at least one room is visible, so the group replaces the list
            // view. Otherwise the list view is put back, each only if it is not already in place.
            if (j < SessionPresenterImpl.getSlotLimit(owner)) {
                if (SessionPresenterImpl.getListView(owner).getParent() != null) {
                    SessionPresenterImpl.getContainer(owner).setChild(SessionPresenterImpl.getGroup(owner));
                }
            }
            else {
                if (SessionPresenterImpl.getListView(owner).getParent() == null) {
                    SessionPresenterImpl.getContainer(owner).setChild(SessionPresenterImpl.getListView(owner));
                }
            }
            // Each passing page replaces the filter, and later pages are compared against the
            // updated value. The filter ends at the latest prizes value seen, assuming isAfter
            // orders consistently.
            for (int i = 0; i < scoreHistory.getPageCount(); i++) {
                PlanSlot record = scoreHistory.getPage(i);
                if (SessionPresenterImpl.getOwnerFilter(owner) == null || record.getPrizes().isAfter(SessionPresenterImpl.getOwnerFilter(owner))) {
                    SessionPresenterImpl.setOwnerFilter(
                            owner,
                            record.getPrizes()
                    );
                }
            }
        }
    }
    
}
