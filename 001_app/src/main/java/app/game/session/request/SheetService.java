package app.game.session.request;

import app.cache.loader.callback.PageRequests;
import app.game.model.GameAddress;
import app.game.model.Location;
import app.game.model.Sheet;
import app.id.IdList;
import app.render.task.Callback;

/**
 * Remote lookup of sheets for one location or for a batch of locations within a time range.
 */
public interface SheetService extends PageRequests<Sheet, GameAddress, Object> {
   void fetchOpponentList(Callback<IdList<Sheet, GameAddress>> callback, long from, long to, IdList.ObjectListCopy<Location> locations);

   void fetchOpponentsForGame(Callback<IdList<Sheet, GameAddress>> callback, long from, long to, Location location);
}
