/*
 * Paging contract for EventPlan items keyed by RoomId, adding a submit call that requests a page
 * after lastId and reports the result through a callback.
 */
package app.sync.stream;

import app.cache.loader.callback.PageRequests;
import app.render.task.Callback;
import app.event.plan.EventPlan;
import app.event.plan.RoomId;
import app.id.IdList;
import app.id.Stamp;

public interface EventService extends PageRequests<EventPlan, RoomId, Object> {

  void submit(Callback<IdList<EventPlan, RoomId>> callback,
      long lastId, long count, Stamp progress, boolean downloadAll);
}
