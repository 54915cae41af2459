/*
 * Carries the backend answer for AutoSetupPool.fetchPool: a PairEntry is stored as the pool's
 * pair, and then the waiting callback receives whatever pair the pool holds; errors go straight to
 * that callback.
 */
package app.autosetup;

import app.cache.entry.EntryWrapper;
import app.game.model.Location;
import app.id.Pair;
import app.render.task.Callback;
import app.event.plan.PairEntry;
import app.event.plan.PoolEntry;

public class ForwardCallback extends Callback.ThreadSafeCallback<PoolEntry>
{
  public final AutoSetupPool pool;
  public final Callback<Pair<EntryWrapper, Location>> delegate;

  public ForwardCallback(AutoSetupPool pool, Callback<Pair<EntryWrapper, Location>> delegate)
  {
    this.pool = pool;
    this.delegate = delegate;
  }

  @Override
  public void handleSuccess(PoolEntry result)
  {
    if ( result instanceof PairEntry )
    {
      PairEntry pair = (PairEntry) result;
      pool.setPool(new Pair(pair.getFirst(), pair.getSecond()));
    }

    // For a result that is not a PairEntry, the delegate gets the pool's earlier pair, which may
    // be null.
    delegate.onSuccess(pool.getPool());
  }

  public void handleError(Exception error)
  {
    delegate.onError(error);
  }
}
