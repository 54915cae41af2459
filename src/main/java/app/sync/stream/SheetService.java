/*
 * Paging contract for SavedGame items keyed by SheetSpecOption, with a submit call that asks for
 * count items after lastId and answers through a callback.
 */
package app.sync.stream;

import app.cache.loader.callback.PageRequests;
import app.render.task.Callback;
import app.event.plan.SavedGame;
import app.event.plan.SheetSpecOption;
import app.id.IdList;
import app.id.Stamp;

public interface SheetService extends
    PageRequests<SavedGame, SheetSpecOption, Object> {

  void submit(
      Callback<IdList<SavedGame, SheetSpecOption>> callback, long lastId, long count,
      Stamp progress, boolean downloadAll);
}
