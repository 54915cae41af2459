/*
 * Paging contract for PlanRecord items keyed by SpaceSpecV2Option, with a submit call that
 * requests count items after lastId and answers through a callback.
 */
package app.sync.stream;

import app.cache.loader.callback.PageRequests;
import app.render.task.Callback;
import app.event.plan.PlanRecord;
import app.id.IdList;
import app.id.Stamp;

public interface SpaceService extends PageRequests<PlanRecord, PlanRecord.SpaceSpecV2Option, Object> {

  void submit(Callback<IdList<PlanRecord, PlanRecord.SpaceSpecV2Option>> callback,
      long lastId, long count, Stamp progress, boolean downloadAll);
}
