/*
 * Merges three loaded lists (sheets, enrollments and rooms) into the PoolCache maps, then either
 * finishes the update or continues the load chain. Pages and groups are created on first sight and
 * updated in place, and groups whose end has passed are removed. The newest stamp from each list
 * is kept in firstRequest, secondRequest and thirdRequest. If no group needs more data, the
 * manager's listeners are taken under manager.lock and notified after it is released; otherwise
 * RoomManagersLoadTask receives holders for the room managers of the groups that do.
 */
package app.autosetup;

import app.cache.entry.EntryWrapper;
import app.clock.sync.DateFormatter;
import app.cache.ListCache;
import app.event.plan.PlanRecord;
import app.event.plan.RoomId;
import app.event.plan.SheetSpecOption;
import app.event.plan.PlanSlot;
import app.event.plan.PlanGroup;
import app.event.plan.SavedGame;
import app.event.plan.EventPlan;
import app.id.IdList;
import app.id.Stamp;
import app.loader2.Loader2;
import app.render.task.Action;

import java.util.List;

public class PoolDataMergeTask extends Action.ThreadSafeAction
{
  public final PoolCache manager;
  public final Loader2.ResultHolder sheetsRef;
  public final Loader2.ResultHolder enrollmentsRef;
  public final Loader2.ResultHolder roomsRef;

  public PoolDataMergeTask(
      PoolCache manager, 
      Loader2.ResultHolder sheetsRef,
      Loader2.ResultHolder enrollmentsRef, 
      Loader2.ResultHolder roomsRef)
  {
    this.manager = manager;
    this.sheetsRef = sheetsRef;
    this.enrollmentsRef = enrollmentsRef;
    this.roomsRef = roomsRef;
  }

  public void handleDone()
  {
    List<Action> listeners;
    // Each sheet gets a page keyed by its id, reused when present, and is linked to whatever saved
    // game the records map already holds for the sheet's ware.
    for ( int i = 0 ; i < ((Loader2.Holder<IdList<EventPlan, RoomId>>) sheetsRef).value.size() ; i++ )
    {
      EventPlan pSh = ((Loader2.Holder<IdList<EventPlan, RoomId>>) sheetsRef).value.get(i);
      PlanSlot page = manager.pages.get(pSh.id());
      if ( page == null )
      {
        page = PlanSlot.create(pSh.id());
        manager.pages.put(page.id(), page);
      }
      page.setPlan(pSh);

      page.setSavedGame(manager.records.get(pSh.getWare()));
    }

    // Each enrollment creates or refreshes a PlanGroup keyed by the record id.
    for ( int i = 0 ; i < ((Loader2.Holder<IdList<PlanRecord, PlanRecord.SpaceSpecV2Option>>) enrollmentsRef).value.size() ; i++ )
    {
      PlanRecord pEnr = ((Loader2.Holder<IdList<PlanRecord, PlanRecord.SpaceSpecV2Option>>) enrollmentsRef).value.get(i);
      PlanGroup entry = manager.entries.get(pEnr.id());
      if ( entry == null )
      {
        entry = PlanGroup.create(pEnr.id());
        manager.entries.put(entry.id(), entry);
      }
      entry.setRecord(pEnr);
    }

    for ( int i = 0 ; i < ((Loader2.Holder<IdList<SavedGame, SheetSpecOption>>) roomsRef).value.size() ; i++ )
    {
      SavedGame room = ((Loader2.Holder<IdList<SavedGame, SheetSpecOption>>) roomsRef).value.get(i);
      // Each room is stored by id and then set on every page, so when the list is not empty, every
      // page ends up holding its last room.
      manager.records.put(room.id(), room);

      for ( int k = 0 ; k < manager.pages.size() ; k++ )
      {
        PlanSlot page = manager.pages.valueAt(k);
        page.setSavedGame(room);
      }
    }

    // Drop entries whose end time has already passed
    long now = DateFormatter.now();
    // The index advances only when nothing is removed, since removing shifts the next entry into
    // slot i.
    for ( int i = 0 ; i < manager.entries.size() ; )
    {
      PlanRecord feed = manager.entries.valueAt(i).getRecord();
      // A group with no end is kept; one whose end clock is before now is removed, and the next
      // group slides into index i.
      if ( feed.getEnd() != null &&
           feed.getEnd().getClock() < now )
      {
        manager.entries.remove(manager.entries.keyAt(i));
      }
      else
        i++;
    }

    // Keeps the latest stamp across sheets: the first stamp fills a null field, and after that
    // only a later one replaces it. For stamps A, B (later) and C (earlier), the field ends at B.
    for ( int i = 0 ; i < ((Loader2.Holder<IdList<EventPlan, RoomId>>) sheetsRef).value.size() ; i++ )
    {
      EventPlan pSh = ((Loader2.Holder<IdList<EventPlan, RoomId>>) sheetsRef).value.get(i);
      Stamp stamp = pSh.getPrizes();
      if ( manager.firstRequest == null ||
           stamp.isAfter(manager.firstRequest) )
      {
        manager.firstRequest = stamp;
      }
    }

    for ( int i = 0 ; i < ((Loader2.Holder<IdList<PlanRecord, PlanRecord.SpaceSpecV2Option>>) enrollmentsRef).value.size() ; i++ )
    {
      PlanRecord pEnr = ((Loader2.Holder<IdList<PlanRecord, PlanRecord.SpaceSpecV2Option>>) enrollmentsRef).value.get(i);
      Stamp stamp = pEnr.getStamp();
      if ( manager.secondRequest == null ||
           stamp.isAfter(manager.secondRequest) )
      {
        manager.secondRequest = stamp;
      }
    }

    for ( int i = 0 ; i < ((Loader2.Holder<IdList<SavedGame, SheetSpecOption>>) roomsRef).value.size() ; i++ )
    {
      SavedGame room = ((Loader2.Holder<IdList<SavedGame, SheetSpecOption>>) roomsRef).value.get(i);
      Stamp stamp = room.getData();
      if ( manager.thirdRequest == null ||
           stamp.isAfter(manager.thirdRequest) )
      {
        manager.thirdRequest = stamp;
      }
    }

    ListCache<EntryWrapper> toRequest = null;
    for ( int i = 0 ; i < manager.entries.size() ; i++ )
    {
      PlanGroup entry = manager.entries.valueAt(i);
      // A group needs a request when it has no page yet, or, while manager.valid is set, in every
      // case. The list is made lazily, so null means nothing is left to request.
      if ( entry.getPage() == null || manager.valid )
      {
        if ( toRequest == null )
          toRequest = new ListCache<EntryWrapper>(16);
        toRequest.add(entry.getRecord().getSlot());
      }
    }

    if ( toRequest == null )
    {
      // Listeners are taken and cleared under the lock, and their onDone calls run after it is
      // released.
      synchronized ( manager.lock )
      {
        listeners = manager.listeners;
        manager.listeners = null;
        manager.lastUpdate = DateFormatter.now();
        manager.pending = false;
      }

      if ( listeners != null )
      {
        for ( int i = 0 ; i < listeners.size() ; i++ )
          listeners.get(i).onDone();
      }
    }
    else
    {
      // refs[i] holds the result for toRequest item i, and RoomManagersLoadTask reads the holders
      // in that same order.
      Loader2.ResultHolder[] refs = new Loader2.ResultHolder[toRequest.size()];
      Loader2.RootLoader loader = Loader2.RootLoader.create(false);
      for ( int i = 0 ; i < toRequest.size() ; i++ )
      {
        EntryWrapper slotId = toRequest.getItem(i);

        refs[i] = new Loader2.ResultHolder();
        manager.config.getCachedOrLoad(loader.toValueFuture(refs[i]), slotId);
      }
      
      loader.loadData(new RoomManagersLoadTask(this, refs));
    }
  }

  /**
   * Fails the update: each taken listener gets onError, lastUpdate is set, and pending is set to
   * true.
   */
  public void handleError(Exception error)
  {
    List<Action> listeners;
    synchronized ( manager.lock )
    {
      listeners = manager.listeners;
      manager.listeners = null;
      manager.lastUpdate = DateFormatter.now();
      manager.pending = true;
    }

    if ( listeners != null )
    {
      for ( int i = 0 ; i < listeners.size() ; i++ )
        listeners.get(i).onError(error);
    }
  }
}
