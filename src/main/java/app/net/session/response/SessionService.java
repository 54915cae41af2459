/*
 * Declares game-session operations over DbApi and Member. startSession reports the new session's
 * Location through its callback. The notify methods take that Location, or a source Location for
 * transfers, and report only completion or error through an Action. The two fetch methods return a
 * Long and a single EntryRecord through Callbacks.
 */
package app.net.session.response;

import app.account.status.User;
import app.betting.offer.Competition;
import app.betting.offer.GameSettings;
import app.betting.offer.OfferBundle;
import app.cache.entry.EntryRecord;
import app.crypto.identity.Member;
import app.dbio.rpc.DbApi;
import app.film.Picture;
import app.game.model.Location;
import app.render.task.Action;
import app.render.task.Callback;

public interface SessionService<W> extends DbApi, Member {

	/**
	 * gameParams has the service's type argument W, so each implementation fixes the type of game
	 * parameters it accepts.
	 */
	void startSession(Callback<Location> callback,
	                  String gameBlueprintId, User playerUid, String playerName,
	                  String gameId, Picture gameAvatarPic, int sequenceNo,
	                  String gameTitle, Competition competition,
	                  OfferBundle tips, GameSettings gameSettings,
	                  W gameParams);

	void notifyReady(Action callback, Location gameId);

	void notifyReadyWith(Action callback, Location gameId,
	                     User otherSideId);

	/**
	 * A transfer names the source Location, the new player and the other player, plus a free-text
	 * comment.
	 */
	void notifyTransfer(Action callback, Location from, User newPlayerId,
	                    User otherPlayerId, String comment);

	void notifyUpdate(Action callback, Location gameId,
	                  String gameTitle, String sessionTitle,
	                  Picture gameAvatarPic, int sequenceNo, String categoryPath);

	/**
	 * The boolean gives the status the session should be set to.
	 */
	void notifyStatus(Action callback, Location gameId,
	                  boolean targetStatus);

	void notifyClosed(Action callback, Location gameId);

	void notifyRemoved(Action callback, Location gameId);

	/**
	 * The count arrives as a boxed Long through onSuccess.
	 */
	void fetchCount(Callback<Long> callback);

	/**
	 * The callback is typed to one EntryRecord, not a collection.
	 */
	void fetchList(Callback<EntryRecord> callback);
}
