/*
 * PoolCache keeps a render-thread copy of pool data in three maps: plans keyed by RoomId in pages,
 * space groups in entries, and saved games in records. addListener starts one combined load of the
 * three versioned fetches, and PoolDataMergeTask receives the three results. refresh decides from
 * the current user and the data's age whether to start that load. lock guards the listener list
 * and the refresh decision, while every read accessor asserts the render thread.
 */
package app.autosetup;

import app.account.status.User;
import app.cache.StringMap;
import app.clock.sync.DateFormatter;
import app.event.plan.EventPlan;
import app.event.plan.PlanRecord;
import app.event.plan.PlanSlot;
import app.event.plan.RoomId;
import app.event.plan.SavedGame;
import app.event.plan.SheetSpecOption;
import app.event.plan.PlanGroup;
import app.id.IdList;
import app.id.Stamp;
import app.lair.room.RoomGateway;
import app.loader2.Loader2;
import app.network.managers.CachingSource;
import app.network.managers.DelegatingSource;
import app.render.task.Action;
import app.render.task.RenderThreadGuard;

import java.util.ArrayList;
import java.util.List;

public class PoolCache extends DelegatingSource {
    public RoomGateway config;
    /**
     * A null list means no load is running. A non-null list holds the callbacks waiting on the
     * load in progress.
     */
    public List<Action> listeners;
    /**
     * The maps start with capacities of 64, 256 and 64, and clearState empties all three.
     */
    public StringMap<RoomId, PlanSlot> pages = new StringMap(64);
    public StringMap<PlanRecord.SpaceSpecV2Option, PlanGroup> entries = new StringMap(256);
    public StringMap<SheetSpecOption, SavedGame> records = new StringMap(64);
    /**
     * These are the version stamps sent with the plan, space and saved-game fetches, in that
     * order. They are null until set and again after clearState.
     */
    public Stamp firstRequest = null;
    public Stamp secondRequest = null;
    public Stamp thirdRequest = null;
    public final Object lock = new Object();
    /**
     * Holds the user the cached data belongs to. When refresh sees a different non-null user, it
     * clears everything.
     */
    public User lastSession = null;
    /**
     * Long.MIN_VALUE marks "never loaded", which always falls below refresh's cutoff.
     */
    public long lastUpdate;
    public boolean pending;
    public boolean valid;

    public PoolCache(Pool backend) {
        super(backend);
        this.clearState();
    }

    /**
     * Unlike reset, this also drops the stamps and all cached maps, so the next load sends null
     * versions.
     */
    private void clearState() {
        this.firstRequest = null;
        this.secondRequest = null;
        this.thirdRequest = null;
        this.pages.clear();
        this.entries.clear();
        this.records.clear();
        this.lastUpdate = Long.MIN_VALUE;
        this.pending = false;
        this.valid = true;
    }

    /**
     * Marks the data stale without discarding it, because the maps and stamps are kept.
     */
    public void reset() {
        RenderThreadGuard.check();
        this.lastUpdate = Long.MIN_VALUE;
        this.pending = false;
        this.valid = true;
    }

    public PoolCache setConfig(RoomGateway config) {
        this.config = config;
        return this;
    }

    @Override
    public Pool getSource() {
        return (Pool) super.getSource();
    }

    /**
     * Index-based access in the map's own order, with the long narrowed to int.
     */
    public PlanSlot getPage(long idx) {
        RenderThreadGuard.check();
        return this.pages.valueAt((int) idx);
    }

    public long getPageCount() {
        RenderThreadGuard.check();
        return this.pages.size();
    }

    public PlanGroup getEntry(long idx) {
        RenderThreadGuard.check();
        return this.entries.valueAt((int) idx);
    }

    /**
     * Picks the entry whose event ends soonest but is still running. Entries without a record or
     * end are skipped, and null means none is left.
     */
    public PlanGroup findEarliestEntry() {
        RenderThreadGuard.check();
        long now = DateFormatter.now();
        PlanGroup spaceConfig = null;
        for (int i = 0; i < this.entries.size(); i++) {
            PlanGroup c = this.entries.valueAt(i);
            // Example: with now at 1000 and ends at 900, 1500 and 1200, the entry ending at 900 is
            // skipped as already over, 1500 is taken first, then 1200 replaces it as the earlier
            // end.
            if (c != null && c.getRecord() != null && c.getRecord().getEnd() != null && c.getRecord().getEnd().getTime() > now && (spaceConfig == null || c.getRecord().getEnd().getTime() < spaceConfig.getRecord()
                    .getEnd().getTime())) {
                spaceConfig = c;
            }
        }
        return spaceConfig;
    }

    public long getEntryCount() {
        RenderThreadGuard.check();
        return this.entries.size();
    }

    public void addListener(Action callback) {
        RenderThreadGuard.check();
        boolean wasPending;
        synchronized (this.lock) {
            // A null list means no load is in flight, so this caller becomes the one that starts
            // it.
            wasPending = this.listeners == null;
            if (wasPending) {
                this.listeners = new ArrayList(2);
            }
            this.listeners.add(callback);
        }
        // Only the first waiting listener starts a load; later ones are served when it completes.
        if (wasPending) {
            // All three fetches hang off one root loader across the full range 0 to
            // Long.MAX_VALUE, using the stored stamps. The merge task is attached to the same root
            // along with the three result holders.
            Loader2.RootLoader cycle = Loader2.RootLoader.createRoot();
            Loader2.ResultHolder<IdList<EventPlan, RoomId>> plans = new Loader2.ResultHolder<>();
            Loader2.ResultHolder<IdList<PlanRecord, PlanRecord.SpaceSpecV2Option>> spaces = new Loader2.ResultHolder<>();
            Loader2.ResultHolder<IdList<SavedGame, SheetSpecOption>> sheets = new Loader2.ResultHolder<>();
            this.getSource().fetchPlanRange(cycle.toValueFuture(plans), 0, Long.MAX_VALUE, this.firstRequest);
            this.getSource().fetchSpaceRange(cycle.toValueFuture(spaces), 0, Long.MAX_VALUE, this.secondRequest);
            this.getSource().fetchSavedGamesAt(cycle.toValueFuture(sheets), 0, Long.MAX_VALUE, this.thirdRequest);
            cycle.attachCallDone(new PoolDataMergeTask(this, plans, spaces, sheets));
        }
    }

    public void refresh(boolean cacheValid) {
        RenderThreadGuard.check();
        boolean refresh;
        synchronized (this.lock) {
            // While a load is running, refresh does nothing and leaves it to that load.
            if (this.listeners != null) {
                refresh = false;
            } else {
                User user = ((CachingSource) this.getSource()).getCurrentUser();
                if (user != null && !user.equals(this.lastSession)) {
                    this.lastSession = user;
                    this.clearState();
                }
                // Data counts as stale after 10 minutes (or 15 seconds), with one more minute while pending.
                if (this.lastUpdate < DateFormatter.now() - (cacheValid ? 600000L : 15000L) - (this.pending ?
                        60000L : 0L)) {
                    // Without a signed-in user, stale data is never reloaded.
                    refresh = user != null;
                } else {
                    refresh = false;
                }
            }
        }
        if (refresh) {
            // The load starts after the lock is released, with Action.EMPTY as its listener, so no
            // caller waits on it.
            this.addListener(Action.EMPTY);
        }
    }
}
