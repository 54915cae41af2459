/*
 * Compares the user list of the current game with the rows the view already shows and decides how
 * to update. Users who left are dropped from the view and from all four presenter maps. New users
 * trigger a load for just them through refreshWith, and a pure removal only redraws. When nothing
 * changed, the view is simply revealed.
 */
package app.clan.ranking.ui;

import app.account.status.User;
import app.id.IdList;
import app.logging.Logs;
import app.nav.AppContext;
import app.render.task.Callback;

/**
 * Callback for the users of the current game, used to update the ELO table.
 */
public class EloUsersCallback extends Callback.SimpleCallback<IdList.ObjectListCopy<User>> {

	public final LiveEloPresenter presenter;

	public EloUsersCallback(LiveEloPresenter presenter) {
		super();
		this.presenter = presenter;
	}

	@Override
	public void onSuccess(IdList.ObjectListCopy<User> users) {
		boolean shouldRefresh = false;
		// Find the differences between 'seen' list and what is given:
		for(int i = 0; i < presenter.getPresenterView().getCount(); i++) {
			User user = presenter.getPresenterView().getUser(i);
			if(!users.contains(user)) {
				// In LiveEloPresenterImpl, addUser removes the user from the list, so the next row
				// shifts into index i; the decrement makes the loop check that index again.
				presenter.getPresenterView().addUser(user);
				i--;
				presenter.eloEntriesOf(presenter).remove(user);
				presenter.playerInfoOf(presenter).remove(user);
				presenter.profilesOf(presenter).remove(user);
				presenter.pointsGroupOf(presenter).remove(user);
				shouldRefresh = true;
			}
		}
		IdList.ObjectListCopy<User> newUsers = null;
		for(int i = 0; i < users.size(); i++) {
			User user = users.get(i);
			if(!presenter.getPresenterView().containsUser(user)) {
				if(newUsers == null) {
					// The list is created only for the first new user, so null afterwards means
					// there are no newcomers; its capacity is the full list size.
					newUsers = new IdList.ObjectListCopy<User>(users.size());
				}
				newUsers.add(user);
			}
		}
		if(newUsers != null) {
			// Loading the newcomers ends in refreshElo, which also redraws any removals made
			// above.
			LiveEloPresenter.refreshWith(presenter, newUsers);
		} else if(shouldRefresh) {
			LiveEloPresenter.refresh(presenter);
		} else {
			// Nothing changed, so there is no load and no redraw; the view is only revealed.
			presenter.getPresenterView().showResults();
		}
	}
	
	@Override
	public void onError(Exception error) {
		Logs.debug("Error loading users for ELO table.", error);
		// This is the same two-minute retry that EloRefreshTask uses.
		LiveEloPresenter.setNextRefresh(presenter, AppContext.get().timeMillis() + 120000L);
	}
}
