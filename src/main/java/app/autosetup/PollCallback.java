/*
 * Applies a backend poll result to the pool, choosing by entry type. A StringEntry records a sheet
 * id and returns to initial load after 10000. A PairEntry stores the final pair and stops polling
 * until configure resets it. Any other result polls again after 5000, and a LongEntry also sets
 * the ratings timestamp. Errors log and restart the initial load after 10000.
 */
package app.autosetup;

import app.clock.sync.DateFormatter;
import app.event.plan.LongEntry;
import app.event.plan.PairEntry;
import app.event.plan.PoolEntry;
import app.event.plan.StringEntry;
import app.id.Pair;
import app.logging.Logs;
import app.render.task.Callback;

public class PollCallback extends Callback.ThreadSafeCallback<PoolEntry>
{
  public final AutoSetupPool pool;

  public PollCallback(AutoSetupPool pool)
  {
    this.pool = pool;
  }

  @Override
  public void handleSuccess(PoolEntry value)
  {
    if ( value instanceof StringEntry )
    {
      pool.setSheetId(((StringEntry) value).getValue());
      pool.setRatingsTimestamp(-1);
      pool.setNextPollTime(DateFormatter.now() + 10000);
      pool.setInitialLoad(true);
    }
    else if ( value instanceof PairEntry )
    {
      PairEntry pair = (PairEntry) value;
      pool.setPool(new Pair(pair.getFirst(), pair.getSecond()));
      pool.setSheetId(null);
      pool.setNextPollTime(Long.MAX_VALUE);
      pool.setInitialLoad(false);        
    }
    else
    {
      pool.setSheetId(null);
      if ( value instanceof LongEntry )
        pool.setRatingsTimestamp(((LongEntry) value).getValue());
      pool.setNextPollTime(DateFormatter.now() + 5000);
      pool.setInitialLoad(false);
    }
  }

  public void handleError(Exception error)
  {
    Logs.error("Error polling auto-setup pool.", error);
    pool.setNextPollTime(DateFormatter.now() + 10000);
    pool.setInitialLoad(true);
  }
}
