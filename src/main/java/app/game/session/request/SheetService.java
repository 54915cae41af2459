/*
 * Page requests for game sessions keyed by GameAddress, plus two range fetches: one over a list of
 * locations and one for a single location. SheetRequest implements both by sending includeAll as
 * false.
 */
package app.game.session.request;

import app.cache.loader.callback.PageRequests;
import app.game.model.GameAddress;
import app.game.model.Location;
import app.game.model.GameSession;
import app.id.IdList;
import app.render.task.Callback;

public interface SheetService extends PageRequests<GameSession, GameAddress, Object> {
   void fetchOpponentList(Callback<IdList<GameSession, GameAddress>> callback, long from, long to, IdList.ObjectListCopy<Location> locations);

   void fetchOpponentsForGame(Callback<IdList<GameSession, GameAddress>> callback, long from, long to, Location location);
}
