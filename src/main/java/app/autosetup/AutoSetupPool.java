/*
 * Holds the state of an auto-setup pool layered on a delegated source and drives it as a small
 * state machine through refresh. Each refresh whose nextPollTime has come does one of three
 * things: it builds a polling task from a ratings query, starts that task on the backend, or polls
 * the backend. The callbacks then write their results back through the package-private setters and
 * choose the next refresh time. Public readers call RenderThreadGuard.check first. configure must
 * run before refresh, because the first initial load calls ratingsSource.
 */
package app.autosetup;

import app.cache.entry.EntryWrapper;
import app.clock.sync.DateFormatter;
import app.clock.timing.SpeedRule;
import app.event.plan.GameState;
import app.game.model.Location;
import app.id.Box;
import app.id.Level;
import app.id.Pair;
import app.map.download.DownloadQueue;
import app.map.download.MapStore;
import app.network.managers.DelegatingSource;
import app.rank.RankTask;
import app.render.task.Callback;
import app.render.task.RenderThreadGuard;

public class AutoSetupPool extends DelegatingSource
{
  public String            sheetId;
  public Pair<EntryWrapper, Location>
                            pool;
  public long              ratingsTimestamp;
  /**
   * Holds the source user id that config, session, ratingsSource and pollingTask were set up for;
   * null means no setup has been made yet.
   */
  public Box.ComparableBox      loadHandle = null;
  /**
   * refresh acts once DateFormatter.now() reaches this value: Long.MIN_VALUE makes the next
   * refresh act at once, and Long.MAX_VALUE holds it until a callback sets a new time.
   */
  public long              nextPollTime;
  /**
   * While true, refresh prepares or starts the polling task instead of polling.
   */
  public boolean           initialLoad;
  public MapStore             config;
  public DownloadQueue          session;
  public RankTask        ratingsSource;
  public GameState              pollingTask;
  public SpeedRule.Speed      roomKeyA;
  public SpeedRule.Speed      roomKeyB;

  public AutoSetupPool(Pool source)
  {
    super(source);
  }

  @Override
  public Pool getSource()
  {
    return (Pool) super.getSource();
  }

  /**
   * Room keys are compared by reference, so a different Speed object counts as a change. When the
   * setup is kept, the config, session and ratingsSource passed in are ignored. In both cases the
   * poll results are cleared and the next refresh begins a fresh initial load.
   */
  public void configure(
      SpeedRule.Speed      roomKeyA,
      SpeedRule.Speed      roomKeyB,
      MapStore             config, 
      DownloadQueue          session, 
      RankTask        ratingsSource)
  {
    // Cached setup is kept unless the source key or the room keys changed
    if ( loadHandle == null ||
         ! loadHandle.equals(getSource().getUserId()) ||
         roomKeyA != this.roomKeyA ||
         roomKeyB != this.roomKeyB )
    {
      loadHandle = getSource().getUserId();
      this.config = config;
      this.session = session;
      this.ratingsSource = ratingsSource;
      // Dropping the task makes the next initial load query ratings again, so the task is rebuilt
      // with the new keys.
      this.pollingTask = null;
      this.roomKeyA = roomKeyA;
      this.roomKeyB = roomKeyB;
    }

    nextPollTime = Long.MIN_VALUE;
    initialLoad = true;
    ratingsTimestamp = -1;
    sheetId = null;
    pool = null;
  }

  public void refresh()
  {
    RenderThreadGuard.check();
    long now = DateFormatter.now();
    if ( nextPollTime <= now )
    {
      // Blocks further refreshes while a request is in flight; every callback sets a new time on
      // both success and error.
      nextPollTime = Long.MAX_VALUE;
      if ( initialLoad )
      {
        // Without a prepared task the ratings are queried first to build one
        if ( pollingTask == null )
        {
          // Level.ZERO is used when there is no session; otherwise the level comes from index 0 of
          // the session state.
          Level level = Level.ZERO;
          if ( session != null )
            level = session.getState().levelAt(0);

          ratingsSource.loadBatch(new RatingsQueryCallback (this), level, getSource().getUserId());
        }
        else
          getSource().getBackend().start(new InitCallback2(this), pollingTask);
      }
      else
        getSource().getBackend().poll(new PollCallback(this));
    }
  }

  public String getSheetId()
  {
    RenderThreadGuard.check();
    return sheetId;
  }

  public Pair<EntryWrapper, Location> getPool()
  {
    RenderThreadGuard.check();
    return pool;
  }

  /**
   * Answers at once from the cached pair; otherwise the backend fetch goes through
   * ForwardCallback, which stores the result before passing it on.
   */
  public void fetchPool(Callback<Pair<EntryWrapper, Location>> callback)
  {
    RenderThreadGuard.check();
    if ( pool != null )
      callback.onSuccess(pool);
    else
      getSource().getBackend().fetch(new ForwardCallback(this, callback));
  }

  public long getRatingsTimestamp()
  {
    RenderThreadGuard.check();
    return ratingsTimestamp;
  }

  /**
   * These setters skip the thread guard; they are the callbacks' way of writing results back.
   */
  void setRatingsTimestamp(long ratingsTimestamp)
  {
    this.ratingsTimestamp = ratingsTimestamp;
  }

  void setPool(Pair<EntryWrapper, Location> pool)
  {
    this.pool = pool;
  }

  void setSheetId(String sheetId)
  {
    this.sheetId = sheetId;
  }

  void setNextPollTime(long nextPollTime)
  {
    this.nextPollTime = nextPollTime;
  }

  void setInitialLoad(boolean initialLoad)
  {
    this.initialLoad = initialLoad;
  }

  MapStore getConfig()
  {
    return config;
  }

  SpeedRule.Speed getRoomKeyA()
  {
    return roomKeyA;
  }

  SpeedRule.Speed getRoomKeyB()
  {
    return roomKeyB;
  }

  void setPollingTask(GameState pollingTask)
  {
    this.pollingTask = pollingTask;
  }
}
