package app.clan.ui;

import app.account.status.User;

/**
 * Passes a user reported by the search model on to the view's callback; results are dropped while
 * no callback is set.
 */
public class ResultsForwarder implements SearchUserView.SearchUserModelBase.Listener {

	public final SearchUserView view;

	public ResultsForwarder(SearchUserView view) {
		this.view = view;
	}

	@Override
	public void onUserPicked(User user, ListedUsersPage page) {
		if (this.view.delegate != null) {
			this.view.delegate.onUserPicked(user, page);
		}
	}
}
