/*
 * Merges three loaded results for a batch of users into the presenter's per-user maps and then
 * redraws the ELO table. LiveEloPresenter.loadRankings fills the three holders and hands this task
 * to its loader. handleDone reads the value of every holder, so it relies on all three being set.
 * handleError only logs and schedules a later retry through nextRefreshTime.
 */
package app.clan.ranking.ui;

import app.account.status.Account;
import app.account.status.User;
import app.crypto.identity.Permissions;
import app.id.IdList;
import app.id.IdList.ObjectListCopy;
import app.id.Level;
import app.id.Pair;
import app.loader2.Loader2.ResultHolder;
import app.logging.Logs;
import app.nav.AppContext;
import app.rating.model.Journey;
import app.rating.model.Snapshot;
import app.render.task.Action;

public class EloRefreshTask extends Action.ThreadSafeAction {

	public final LiveEloPresenter presenter;
	public final ObjectListCopy<User> rankings;
	
	/**
	 * Journeys are matched to users by carrier, not by position in the list.
	 */
	public final ResultHolder<IdList<Journey, Journey.JourneyId>> ratingsTable;
	/**
	 * outcomes and elo are read with the same index i, so elo must hold at least as many entries
	 * as outcomes.
	 */
	public final ResultHolder<Pair<Account, Permissions>[]> outcomes;
	public final ResultHolder<IdList<Account, ?>> elo;
	
	public EloRefreshTask(
		LiveEloPresenter presenter,
		ObjectListCopy<User> rankings,
		ResultHolder<IdList<Journey, Journey.JourneyId>> ratings,
		ResultHolder<Pair<Account, Permissions>[]> outcomes,
		ResultHolder<IdList<Account, ?>> elo
	) {
		super();
		this.presenter = presenter;
		this.rankings = rankings;
		this.ratingsTable = ratings;
		this.outcomes = outcomes;
		this.elo = elo;
	}
	
	public void handleDone() {
		Snapshot userEntry;
		for(int i = 0; i < rankings.size(); i++) {
			User user = rankings.get(i);
			userEntry = null;
			// There is no break here, so when several journeys share a carrier, the last one in
			// the list wins.
			for(int k = 0; k < ratingsTable.value.size(); k++) {
				Journey rating = ratingsTable.value.get(k);
				if(rating != null && user.equals(rating.getCarrier())) {
					userEntry = rating.getItinerary();
				}
			}
			// A user with no journey still gets an entry, an empty Snapshot.create(), so every
			// ranked user gets a row.
			if(userEntry == null) {
				userEntry = Snapshot.create();
			}
			presenter.eloEntriesOf(presenter).put(user, userEntry);
		}
		for(int i = 0; i < outcomes.value.length; i++) {
			User user = outcomes.value[i].getFirst().getUser();
			presenter.playerInfoOf(presenter).put(user, outcomes.value[i].getFirst());
			presenter.profilesOf(presenter).put(user, outcomes.value[i].getSecond());
			// When the profile at this index is null, any earlier pointsGroup entry for that user
			// stays in place.
			if(elo.value.get(i) != null)
				presenter.pointsGroupOf(presenter).put(user, elo.value.get(i));
		}
		// refreshElo rebuilds the rows from all four maps and schedules the next automatic refresh
		// 30 seconds later.
		LiveEloPresenter.refresh(presenter);
	}
	
	public void handleError(Exception error) {
		Logs.debug("Live ELO: Error loading rankings & other relevant data.", error);
		// 120000 ms is two minutes; tick starts the next load once the app clock passes this time.
		LiveEloPresenter.setNextRefresh(presenter, AppContext.get().timeMillis() + 120000L);
	}
}
