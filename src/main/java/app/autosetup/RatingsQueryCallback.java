/*
 * Turns the ratings answer into the GameState that the pool will start on the backend. Success
 * builds the task from the account id, the clan team, the rating snapshot (an empty one when the
 * answer is null), the config exclusion pairs and both room keys. It then schedules an immediate
 * refresh, which starts the task because initialLoad stays true. Failure logs and retries the
 * ratings query after 10000.
 */
package app.autosetup;

import app.clock.sync.DateFormatter;
import app.event.plan.GameState;
import app.id.Pair;
import app.logging.Logs;
import app.rating.model.Journey;
import app.rating.model.Snapshot;
import app.render.task.Callback;

public class RatingsQueryCallback extends Callback.ThreadSafeCallback<Journey>
{
  public final AutoSetupPool pool;

  public RatingsQueryCallback(AutoSetupPool pool)
  {
    this.pool = pool;
  }

  @Override
  public void handleSuccess(Journey ranks)
  {
    Snapshot snapshot = ranks != null ? ranks.getItinerary() : Snapshot.create();
    Pair[] exclusion;
    if ( pool.getConfig() != null )
    {
      // Makes one pair for each index below config.getVersion(), each holding a pack id and its
      // settings; with no config the array is empty.
      exclusion = new Pair[pool.getConfig().getVersion()];
      for ( int i = 0 ; i < exclusion.length ; i++ )
      {
        exclusion[i] = new Pair(
            pool.getConfig().getEntryAt(i).getPack().getPackId(), 
            pool.getConfig().getEntryAt(i).getPack().getSettings());
      }
    }
    else
      exclusion = new Pair[0];
    
    pool.setPollingTask(GameState.create(
        pool.getSource().getSession().getAccount().id(), 
        pool.getSource().getSession().getClanTeam(), 
        snapshot, 
        exclusion,
        pool.getRoomKeyA(),
        pool.getRoomKeyB()));
    pool.setNextPollTime(Long.MIN_VALUE);
    pool.setInitialLoad(true);
  }

  public void handleError(Exception error)
  {
    Logs.error("Error querying ratings for auto-setup pool.", error);
    pool.setNextPollTime(DateFormatter.now() + 10000);
    pool.setInitialLoad(true);
  }
}
