package app.autosetup;

import app.cache.entry.EntryWrapper;
import app.clock.sync.DateFormatter;
import app.cache.ListCache;
import app.event.plan.PlanRecord;
import app.event.plan.PlanSlot;
import app.event.plan.PlanGroup;
import app.event.plan.SavedGame;
import app.event.plan.EventPlan;
import app.id.IdList;
import app.id.Stamp;
import app.loader2.Loader2;
import app.render.task.Action;

import java.util.List;

/**
 * First stage of the pool load: merges sheets, enrollments and rooms into PoolCache, then loads
 * room managers if needed.
 */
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
    for ( int i = 0 ; i < ((Loader2.Holder<IdList<EventPlan>>) sheetsRef).value.size() ; i++ )
    {
      EventPlan pSh = ((Loader2.Holder<IdList<EventPlan>>) sheetsRef).value.get(i);
      PlanSlot page = PoolCache.getPages(manager).get(pSh.id());
      if ( page == null )
      {
        page = PlanSlot.create(pSh.id());
        PoolCache.getPages(manager).put(page.id(), page);
      }
      page.setPlan(pSh);

      // Links the saved game already cached under the plan's ware; null if that room has not been
      // seen yet.
      page.setSavedGame(PoolCache.getRecords(manager).get(pSh.getWare()));
    }

    for ( int i = 0 ; i < ((Loader2.Holder<IdList<PlanRecord>>) enrollmentsRef).value.size() ; i++ )
    {
      PlanRecord pEnr = ((Loader2.Holder<IdList<PlanRecord>>) enrollmentsRef).value.get(i);
      PlanGroup entry = PoolCache.getEntries(manager).get(pEnr.id());
      if ( entry == null )
      {
        entry = PlanGroup.create(pEnr.id());
        PoolCache.getEntries(manager).put(entry.id(), entry);
      }
      entry.setRecord(pEnr);
    }

    for ( int i = 0 ; i < ((Loader2.Holder<IdList<SavedGame>>) roomsRef).value.size() ; i++ )
    {
      SavedGame room = ((Loader2.Holder<IdList<SavedGame>>) roomsRef).value.get(i);
      PoolCache.getRecords(manager).put(room.id(), room);

      for ( int k = 0 ; k < PoolCache.getPages(manager).size() ; k++ )
      {
        PlanSlot page = PoolCache.getPages(manager).get(k);
        // Each room is assigned to every page, so after the loop all pages hold the last room in
        // the list.
        page.setSavedGame(room);
      }
    }

    // Drop entries whose end time has already passed
    long now = DateFormatter.now();
    // The index advances only when nothing is removed, since removeAt shifts the next entry into
    // slot i.
    for ( int i = 0 ; i < PoolCache.getEntries(manager).size() ; )
    {
      PlanRecord feed = PoolCache.getEntries(manager).get(i).getRecord();
      if ( feed.getEnd() != null &&
           feed.getEnd().getClock() < now )
      {
        PoolCache.getEntries(manager).removeAt(i);
      }
      else
        i++;
    }

    for ( int i = 0 ; i < ((Loader2.Holder<IdList<EventPlan>>) sheetsRef).value.size() ; i++ )
    {
      EventPlan pSh = ((Loader2.Holder<IdList<EventPlan>>) sheetsRef).value.get(i);
      Stamp stamp = pSh.getCloseDate();
      // Keeps the latest close date seen; a null stamp in the results would throw here.
      if ( PoolCache.getFirstRequest(manager) == null ||
           stamp.isAfter(PoolCache.getFirstRequest(manager)) )
      {
        PoolCache.setFirstRequest(manager, stamp);
      }
    }

    for ( int i = 0 ; i < ((Loader2.Holder<IdList<PlanRecord>>) enrollmentsRef).value.size() ; i++ )
    {
      PlanRecord pEnr = ((Loader2.Holder<IdList<PlanRecord>>) enrollmentsRef).value.get(i);
      Stamp stamp = pEnr.getPrizes();
      if ( PoolCache.getSecondRequest(manager) == null ||
           stamp.isAfter(PoolCache.getSecondRequest(manager)) )
      {
        PoolCache.setSecondRequest(manager, stamp);
      }
    }

    for ( int i = 0 ; i < ((Loader2.Holder<IdList<SavedGame>>) roomsRef).value.size() ; i++ )
    {
      SavedGame room = ((Loader2.Holder<IdList<SavedGame>>) roomsRef).value.get(i);
      Stamp stamp = room.getLastSaved();
      if ( PoolCache.getThirdRequest(manager) == null ||
           stamp.isAfter(PoolCache.getThirdRequest(manager)) )
      {
        PoolCache.setThirdRequest(manager,stamp);
      }
    }

    ListCache<EntryWrapper> toRequest = null;
    for ( int i = 0 ; i < PoolCache.getEntries(manager).size() ; i++ )
    {
      PlanGroup entry = PoolCache.getEntries(manager).get(i);
      // On a full reload every entry's slot is requested, not just those without a page; repeated
      // slots are added repeatedly.
      if ( entry.getPage() == null || PoolCache.isValid(manager) )
      {
        if ( toRequest == null )
          toRequest = new ListCache<EntryWrapper>(16);
        toRequest.add(entry.getRecord().getSlot());
      }
    }

    // No room managers needed, so the load finishes here and listeners are released.
    if ( toRequest == null )
    {
      synchronized ( PoolCache.getLock(manager) )
      {
        listeners = PoolCache.getListeners(manager);
        PoolCache.setListeners(manager, null);
        PoolCache.setLastUpdate(manager, DateFormatter.now());
        PoolCache.setPending(manager, false);
      }

      if ( listeners != null )
      {
        for ( int i = 0 ; i < listeners.size() ; i++ )
          listeners.get(i).onDone();
      }
    }
    else
    {
      Loader2.ResultHolder[] refs = new Loader2.ResultHolder[toRequest.size()];
      Loader2.RootLoader loader = Loader2.RootLoader.create(false);
      for ( int i = 0 ; i < toRequest.size() ; i++ )
      {
        EntryWrapper slotId = (EntryWrapper) toRequest.getItem(i);

        refs[i] = new Loader2.ResultHolder();
        PoolCache.getRoomManagers(manager).fetch(loader.toValueFuture(refs[i]), slotId);
      }
      
      loader.loadData(new RoomManagersLoadTask(this, refs));
    }
  }

  public void handleError(Exception error)
  {
    List<Action> listeners;
    synchronized ( PoolCache.getLock(manager) )
    {
      listeners = PoolCache.getListeners(manager);
      PoolCache.setListeners(manager, null);
      PoolCache.setLastUpdate(manager, DateFormatter.now());
      // Unlike the success path, pending stays true after an error and listeners get onError.
      PoolCache.setPending(manager, true);
    }

    if ( listeners != null )
    {
      for ( int i = 0 ; i < listeners.size() ; i++ )
        listeners.get(i).onError(error);
    }
  }
}
