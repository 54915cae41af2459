/*
 * Second step of the PoolCache load chain. For each loaded room manager, it asks for pages and
 * checkpoints for the wares of the groups in that manager's room, then passes every holder to
 * SheetsLoadTask. Both success and error lead to requestRooms, so an error is only logged and the
 * chain goes on with whatever the holders contain.
 */
package app.autosetup;

import app.cache.entry.EntryWrapper;
import app.game.model.Location;
import app.loader2.Loader2;
import app.render.task.Action;
import app.logging.Logs;
import app.event.plan.PlanGroup;
import app.id.IdList;
import app.game.session.RoomClient;

public class RoomManagersLoadTask extends Action.ThreadSafeAction
{
  public final PoolDataMergeTask owner;
  public final Loader2.ResultHolder[] refs;

  public RoomManagersLoadTask(PoolDataMergeTask owner, Loader2.ResultHolder[] refs)
  {
    this.owner = owner;
    this.refs = refs;
  }

  public void handleDone()
  {
    requestRooms();
  }

  public final void requestRooms()
  {
    // These arrays share indices with refs, so SheetsLoadTask can pair each manager with its
    // results; entries whose manager is null stay null.
    Loader2.ResultHolder[] sheetRefs = new Loader2.ResultHolder[refs.length];
    Loader2.ResultHolder[] enrollRefs = new Loader2.ResultHolder[refs.length];
    Loader2.RootLoader loader = Loader2.RootLoader.create(false);
    for ( int i = 0 ; i < refs.length ; i++ )
    {
      RoomClient manager = ((Loader2.Holder<RoomClient>) refs[i]).value;
      if ( manager == null )
        continue;
      
      EntryWrapper room = manager.getRoom().id();
      IdList.ObjectListCopy<Location> sheets = new IdList.ObjectListCopy<Location>(owner.manager.entries.size());
      IdList.ObjectListCopy<Location> enrollments = new IdList.ObjectListCopy<Location>(owner.manager.entries.size());
      for ( int j = 0 ; j < owner.manager.entries.size() ; j++ )
      {
        PlanGroup group = owner.manager.entries.valueAt(j);
        if ( group.getRecord().getSlot().equals(room) )
        {
          // Pages are asked for only for groups that lack one, and checkpoints for groups that
          // lack one or for all groups during a full reload. For example, with valid false, a
          // group that has a page but no checkpoint goes only into enrollments.
          if ( group.getPage() == null )
            sheets.add(group.getRecord().getWare());
          if ( group.getCheckpoint() == null || owner.manager.valid )
            enrollments.add(group.getRecord().getWare());
        }
      }

      sheetRefs[i] = new Loader2.ResultHolder();
      manager.joinRoom(loader.toValueFuture(sheetRefs[i]), sheets);

      enrollRefs[i] = new Loader2.ResultHolder();
      manager.playRound(loader.toValueFuture(enrollRefs[i]), manager.getKey(), enrollments);
    }

    loader.loadData(new SheetsLoadTask(this, sheetRefs, enrollRefs));
  }

  public void handleError(Exception error)
  {
    Logs.error("Error loading all room managers.", error);
    requestRooms();
  }
}
