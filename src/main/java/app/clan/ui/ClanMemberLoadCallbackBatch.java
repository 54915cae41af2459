package app.clan.ui;

import app.logging.Logs;
import app.render.task.Callback.SimpleCallback;
import app.id.Pair;
import app.crypto.identity.Permissions;
import app.account.status.Account;
import app.account.status.User;
import app.clan.ui.ChartScreen.ChartModel;

/**
 * Stores the accounts and permissions loaded for all members of a query at once, then clears
 * their pending marks.
 */
public class ClanMemberLoadCallbackBatch extends SimpleCallback<Pair<Account, Permissions>[]> {

	public final ClanMemberListUpdater clan;
	public final User clanUser;
	public final User[] members;

	/**
	 * Creates a new instance.
	 * @param clan The updater to use.
	 * @param clanUser the queried clan.
	 * @param members the members fetched, in the order of the results.
	 */
	public ClanMemberLoadCallbackBatch(ClanMemberListUpdater clan, User clanUser, User[] members) {

		this.clan = clan;
		this.clanUser = clanUser;
		this.members = members;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onSuccess(Pair<Account, Permissions>[] results) {

		// Result i belongs to member i.
		for(int i = 0; i < this.members.length; ++i) {

			ChartModel.getResultCache(this.clan.owner).put(this.members[i], results[i]);
			ChartModel.getPendingKeys(this.clan.owner).remove(this.members[i]);

		}
	}

	public void onError(Exception error) {

		// As for a single member: nothing is cached, and the marks are cleared for a later fetch.
		Logs.error("Error loading user data.", error);
		for(int i = 0; i < this.members.length; ++i) {

			ChartModel.getPendingKeys(this.clan.owner).remove(this.members[i]);

		}

	}

}
