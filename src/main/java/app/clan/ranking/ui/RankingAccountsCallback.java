package app.clan.ranking.ui;

import app.account.status.Account;
import app.crypto.identity.Permissions;
import app.id.IdList;
import app.id.Pair;
import app.rating.model.Journey;
import app.rating.model.Stamp;
import app.render.task.Callback;

/**
 * Puts one row together per polled stamp: the stamp, its carrier's journey at the poll's level,
 * and the carrier's account and permissions. The second account is left empty.
 */
public final class RankingAccountsCallback extends Callback.Base<Pair<Account, Permissions>[]> {
	public RankingAccountsCallback(RankingQueryCallback query, IdList<Journey, Journey.JourneyId> journeys) {
		this.query = query;
		this.journeys = journeys;
	}

	@Override
	public void onSuccess(Pair<Account, Permissions>[] accounts) {
		TaskLauncher.ProcessArgs[] rows = new TaskLauncher.ProcessArgs[(int) query.stamps.size()];
		for (int i = 0; i < rows.length; i++) {
			Stamp stamp = query.stamps.get(i);
			Journey journey = journeys.find(new Journey.JourneyId(query.owner.level, stamp.getCarrier()));
			Pair<Account, Permissions> account = i < accounts.length ? accounts[i] : null;
			rows[i] = new TaskLauncher.ProcessArgs(stamp, journey,
				account != null ? account.getFirst() : null, account != null ? account.getSecond() : null, null);
		}
		query.owner.callback.onSuccess(rows);
	}

	@Override
	public void onError(Exception error) {
		query.owner.callback.onError(error);
	}

	public final RankingQueryCallback query;
	public final IdList<Journey, Journey.JourneyId> journeys;
}
