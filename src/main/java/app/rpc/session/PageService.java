package app.rpc.session;

import app.account.status.User;
import app.betting.offer.GameSettings;
import app.crypto.identity.Member;
import app.dbio.rpc.DbApi;
import app.event.plan.EventPlan;
import app.event.plan.GameState;
import app.event.plan.Match;
import app.event.plan.PoolEntry;
import app.event.plan.RoomId;
import app.event.plan.SheetSpecOption;
import app.render.task.Action;
import app.render.task.Callback;

/**
 * Calls of the "pool" service that the auto-setup pool hands on: matches, sheets and their
 * owners, event plans, and the pool's own start, poll and fetch. Each call reports its outcome
 * through the supplied callback.
 */
public interface PageService<W> extends DbApi, Member {

	void insertPage(Action callback, Match page);

	void storePage(Action callback, SheetSpecOption spec, User authorization, String variantRepositoryUrl,
	               GameSettings metadata, W page);

	void savePage(Action callback, SheetSpecOption spec, User authorization, String moderationState);

	void removePage(Action callback, SheetSpecOption spec);

	void fetchPage(Action callback, Match page);

	void fetchItems(Callback<Boolean> callback, Match.MatchId id);

	void listAll(Callback<Match.MatchId> callback);

	void lookupPage(Action callback, Match.MatchId roomId);

	void changeOwner(Action callback, RoomId chatId);

	void getOwner(Callback<RoomId> callback);

	void verifyOwner(Callback<Boolean> callback, RoomId playerId);

	void getStatus(Callback<SheetSpecOption> callback);

	void updateRecord(Action callback, EventPlan gameState);

	void dropRecord(Action callback, EventPlan gameState);

	void start(Action callback, GameState pollingTask);

	void poll(Callback<PoolEntry> callback);

	void fetch(Callback<PoolEntry> callback);
}
