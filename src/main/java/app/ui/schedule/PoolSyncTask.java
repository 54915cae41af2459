/*
 * Applies four loaded result lists to a schedule screen. handleDone removes the date label, sets
 * footer visibility from the access check, filters the achievement and room-data lists in place,
 * and publishes saved games, room data and achievements to the screen as arrays. It then refreshes
 * the adapter's matches, entries and filters, attaches the details widget if absent, and adds each
 * event plan. The filtering changes the holders' own lists, so any other reader of them sees the
 * filtered lists. handleError refreshes the schedule widget and shows the exception in a dialog.
 */
package app.ui.schedule;

import static app.ui.schedule.ScheduleScreen.ScheduleScreenImpl.getAdapter;
import static app.ui.schedule.ScheduleScreen.ScheduleScreenImpl.getDateLabel;
import static app.ui.schedule.ScheduleScreen.ScheduleScreenImpl.getDetailsWidget;
import static app.ui.schedule.ScheduleScreen.ScheduleScreenImpl.getEntries;
import static app.ui.schedule.ScheduleScreen.ScheduleScreenImpl.getFilters;
import static app.ui.schedule.ScheduleScreen.ScheduleScreenImpl.getFooter;
import static app.ui.schedule.ScheduleScreen.ScheduleScreenImpl.getMatches;
import static app.ui.schedule.ScheduleScreen.ScheduleScreenImpl.getRows;
import static app.ui.schedule.ScheduleScreen.ScheduleScreenImpl.getScheduleWidget;
import static app.ui.schedule.ScheduleScreen.ScheduleScreenImpl.setAchievements;
import static app.ui.schedule.ScheduleScreen.ScheduleScreenImpl.setRoomData;
import static app.ui.schedule.ScheduleScreen.ScheduleScreenImpl.setSavedGames;

import app.accessrules.AccessRules;
import app.achievements.Achievement;
import app.cache.entry.EntryWrapper;
import app.cache.entry.RoomData;
import app.event.plan.EventPlan;
import app.event.plan.RoomId;
import app.event.plan.SavedGame;
import app.event.plan.SheetSpecOption;
import app.id.IdList;
import app.map.download.DownloadQueueBase;
import app.game.context.GameContext;
import app.render.task.Action.ThreadSafeAction;
import app.ui.layouts.Dialogs;
import app.ui.schedule.ScheduleScreen.ScheduleScreenImpl;
import app.ui.state.Visibility;
import app.loader2.Loader2.ResultHolder;

public class PoolSyncTask extends ThreadSafeAction {
    public final ScheduleScreenImpl owner;
    public final GameContext game;
    /**
     * Achievement list; handleDone removes every entry whose id equals one of
     * DownloadQueueBase.ACHIEVEMENTS before publishing the rest.
     */
    public final ResultHolder<IdList<Achievement, Achievement.AchievementKey>> rooms;
    /**
     * Room-data list; handleDone removes every entry that is not locked.
     */
    public final ResultHolder<IdList<RoomData, EntryWrapper>> pending;
    public final ResultHolder<IdList<SavedGame, SheetSpecOption>> players;
    public final ResultHolder<IdList<EventPlan, RoomId>> updates;

    public PoolSyncTask(ScheduleScreenImpl owner, GameContext game,
                        ResultHolder<IdList<Achievement, Achievement.AchievementKey>> rooms, ResultHolder<IdList<RoomData, EntryWrapper>> pending,
                        ResultHolder<IdList<SavedGame, SheetSpecOption>> players,
                        ResultHolder<IdList<EventPlan, RoomId>> updates) {
        this.owner=owner;
        this.game=game;
        this.rooms=rooms;
        this.pending=pending;
        this.players=players;
        this.updates=updates;
    }

    /**
     * Each holder's value must be set before this runs, since every list is read without a null
     * check.
     */
    public void handleDone() {
        // The date label comes out of the rows container before the details widget is added to it
        // below.
        getRows(owner).removeChild(getDateLabel(owner));
        // The footer is shown only when the signed-in user passes AccessRules;
        // otherwise it is GONE.
        getFooter(owner).setVisibility(AccessRules.canAccess(game.getNetwork().getBaseManager())?Visibility.VISIBLE:Visibility.GONE);

        // drop rooms whose id is one of the fixed achievement keys
        for(int j=0;j<rooms.value.size();) {
            // Linear scan of DownloadQueueBase.ACHIEVEMENTS comparing with equals on the entry's
            // id; the first match ends the scan.
            boolean existingRoom = false;
            for(int i=0;i<DownloadQueueBase.ACHIEVEMENTS.length;i++) {
                if (DownloadQueueBase.ACHIEVEMENTS[i].equals(rooms.value.get(j).id())) {
                    existingRoom = true;
                    break;
                }
            }
            // j is left unchanged after a removal, so whatever then sits at index j is checked
            // next; only a kept entry advances j.
            if(existingRoom) {
                rooms.value.removeAt(j);
            } else {
                j++;
            }
        }
        // keep only locked entries
        for(int i=((int) pending.value.size())-1;i>=0;i--) {
            // Walking from the end means removeAt(i) never moves an entry that has not been
            // visited yet.
            if(!pending.value.get(i).isLocked()) {
                pending.value.removeAt(i);
            }
        }

        // Each array is sized from the list's current size, so the screen receives the filtered
        // lists.
        setSavedGames(owner, players.value.toArray(new SavedGame[(int) players.value.size()]));
        setRoomData(owner, pending.value.toArray(new RoomData[(int) pending.value.size()]));
        setAchievements(owner, rooms.value.toArray(new Achievement[(int) rooms.value.size()]));

        // Matches, entries and filters are read back from the owner screen and passed to its
        // adapter.
        getAdapter(owner).setMatches(getMatches(owner));
        getAdapter(owner).setEntries(getEntries(owner));
        getAdapter(owner).setFilters(getFilters(owner));

        // The containment check keeps the details widget from being appended twice when this runs
        // again.
        if(!getRows(owner).containsChild(getDetailsWidget(owner))) {
            getRows(owner).appendChild(getDetailsWidget(owner));
        }
        // Every loaded event plan is handed to the adapter in list order.
        for (int i = 0; i < updates.value.size(); i++) {
            getAdapter(owner).addPlan(updates.value.get(i));
        }
    }

    /**
     * Refreshes the schedule widget first, then shows the exception in an error dialog.
     */
    public void handleError(Exception exception) {
        getScheduleWidget(owner).refresh();
        Dialogs.showError(exception);
    }

}
