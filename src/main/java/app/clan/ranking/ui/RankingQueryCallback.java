package app.clan.ranking.ui;

import app.account.status.User;
import app.id.IdList;
import app.rating.model.Journey;
import app.rating.model.Stamp;
import app.render.task.Callback;

/**
 * Receives the journeys of the polled carriers at the poll's level, then loads the carriers'
 * accounts; the rows are put together once the accounts arrive.
 */
public final class RankingQueryCallback extends Callback.Base<IdList<Journey, Journey.JourneyId>> {
	public RankingQueryCallback(EchelonPollTask owner, IdList<Stamp, Stamp.StampId> stamps, IdList.ObjectListCopy<User> carriers) {
		this.owner = owner;
		this.stamps = stamps;
		this.carriers = carriers;
	}

	@Override
	public void onSuccess(IdList<Journey, Journey.JourneyId> journeys) {
		// The accounts come back in carrier order, which is the stamp order.
		owner.rankService.getSession().fetchBatch(new RankingAccountsCallback(this, journeys),
			new IdList.IdListBuilder<User>(carriers.elements));
	}

	@Override
	public void onError(Exception error) {
		owner.callback.onError(error);
	}

	public final EchelonPollTask owner;
	public final IdList<Stamp, Stamp.StampId> stamps;
	public final IdList.ObjectListCopy<User> carriers;
}
