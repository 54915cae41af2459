/*
 * Last step of the load chain: attaches loaded pages and checkpoints to PoolCache groups, then
 * completes the update for waiting listeners. A result matches a group when the group record's
 * slot equals the manager's room and its ware equals the page key or checkpoint location; every
 * matching group gets it. The error path logs and still runs finishLoad, so listeners get onDone
 * from this step in both cases.
 */
package app.autosetup;

import app.cache.entry.EntryWrapper;
import app.clock.sync.DateFormatter;
import app.event.plan.PlanGroup;
import app.game.model.Checkpoint;
import app.game.model.Location;
import app.game.model.Page;
import app.game.session.RoomClient;
import app.id.IdList;
import app.loader2.Loader2;
import app.logging.Logs;
import app.render.task.Action;

import java.util.List;

public class SheetsLoadTask extends Action.ThreadSafeAction
{
  public final RoomManagersLoadTask owner;
  public final Loader2.ResultHolder[] sheetRefs;
  public final Loader2.ResultHolder[] enrollRefs;

  public SheetsLoadTask(RoomManagersLoadTask owner, Loader2.ResultHolder[] sheetRefs, Loader2.ResultHolder[] enrollRefs)
  {
    this.owner = owner;
    this.sheetRefs = sheetRefs;
    this.enrollRefs = enrollRefs;
  }

  public void handleDone()
  {
    finishLoad();
  }

  public final void finishLoad()
  {
    List<Action> listeners;
    // A full reload drops the previously attached checkpoints first
    if ( owner.owner.manager.valid )
    {
      owner.owner.manager.valid = false;
      for ( int i = 0 ; i < owner.owner.manager.entries.size() ; i++ )
        owner.owner.manager.entries.valueAt(i).setCheckpoint(null);
    }

    for ( int i = 0 ; i < owner.refs.length ; i++ )
    {
      RoomClient manager = ((Loader2.Holder<RoomClient>) owner.refs[i]).value;
      // Skipping a null manager also skips its sheet and enroll holders, which were never created
      // for this index.
      if ( manager == null )
        continue;

      EntryWrapper room = manager.getRoom().id();
      IdList<?, ?> pages = ((Loader2.Holder<IdList<?, ?>>) sheetRefs[i]).value;
      // A null list or null item is skipped, and that group keeps its earlier page.
      if ( pages != null )
      {
        for ( int j = 0 ; j < pages.size() ; j++ )
        {
          Page page = (Page) pages.get(j);
          if ( page == null )
            continue;

          Location location = page.getKey();
          for ( int k = 0 ; k < owner.owner.manager.entries.size() ; k++ )
          {
            PlanGroup group = owner.owner.manager.entries.valueAt(k);
            if ( group.getRecord().getSlot().equals(room) &&
                 group.getRecord().getWare().equals(location) )
            {
              group.setPage(page);
            }
          }
        }
      }

      IdList<Checkpoint, Checkpoint.CheckpointKey> checkpoints = ((Loader2.Holder<IdList<Checkpoint, Checkpoint.CheckpointKey>>) enrollRefs[i]).value;
      if ( checkpoints != null )
      {
        for ( int j = 0 ; j < checkpoints.size() ; j++ )
        {
          Checkpoint checkpoint = checkpoints.get(j);
          if ( checkpoint == null )
            continue;

          Location location = checkpoint.getLocation();
          for ( int k = 0 ; k < owner.owner.manager.entries.size() ; k++ )
          {
            PlanGroup group = owner.owner.manager.entries.valueAt(k);
            if ( group.getRecord().getSlot().equals(room) &&
                 group.getRecord().getWare().equals(location) )
            {
              group.setCheckpoint(checkpoint);
            }
          }
        }
      }
    }

    // Same handoff as in PoolDataMergeTask: the listeners are taken under the lock, pending is
    // cleared and lastUpdate is set before onDone runs outside the lock.
    synchronized ( owner.owner.manager.lock )
    {
      listeners = owner.owner.manager.listeners;
      owner.owner.manager.listeners = null;
      owner.owner.manager.lastUpdate = DateFormatter.now();
      owner.owner.manager.pending = false;
    }

    if ( listeners != null )
    {
      for ( int i = 0 ; i < listeners.size() ; i++ )
        listeners.get(i).onDone();
    }
  }

  public void handleError(Exception error)
  {
    Logs.error("Error loading all play sheets and enrollments.", error);
    finishLoad();    
  }
}
