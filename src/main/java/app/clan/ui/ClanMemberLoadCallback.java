package app.clan.ui;

import app.logging.Logs;
import app.render.task.Callback.SimpleCallback;
import app.id.Pair;
import app.crypto.identity.Permissions;
import app.account.status.Account;
import app.account.status.User;
import app.clan.ui.ChartScreen.ChartModel;

/**
 * Stores a loaded account and its permissions for a single user, then clears that user's pending
 * mark.
 */
public class ClanMemberLoadCallback extends SimpleCallback<Pair<Account, Permissions>> {

	public final ClanMemberListUpdater clan;
	public final User user;

	/**
	 * Creates a new instance.
	 * @param clan The updater to use.
	 * @param user the user for which the callback gets created.
	 */
	public ClanMemberLoadCallback(ClanMemberListUpdater clan, User user) {

		this.clan = clan;
		this.user = user;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onSuccess(Pair<Account, Permissions> result) {

		ChartModel.getResultCache(this.clan.owner).put(this.user, result);
		// The pending mark is cleared even on error, so a later tick can fetch the user again.
		ChartModel.getPendingKeys(this.clan.owner).remove(this.user);
	}

	public void onError(Exception error) {

		// Nothing is cached on failure, so the member row keeps its cleared state.
		Logs.error("Error loading user data.", error);
		ChartModel.getPendingKeys(this.clan.owner).remove(this.user);

	}

}
